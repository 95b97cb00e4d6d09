/*
 * Starts parking requests: each method binds the handler to one ApiUrls endpoint with
 * createExecutor, builds a task carrying the arguments and session, starts it and returns it right
 * away. Results and errors travel through the handler, so the return value only gives the caller
 * the running task.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.ParkingInfo;
import com.cybelor.easyparking.bean.ParkingTips;

import java.util.List;

public class ParkingApi {

        /**
         * Created once at class load; getInstance hands out this object.
         */
        private static ParkingApi instance = new ParkingApi();

        private ParkingApi() {
        }

        public static ParkingApi getInstance() {
                if (instance == null) {
                        instance = new ParkingApi();
                }
                return instance;
        }

        public AsyncRequestTask<Void, Void, List<ParkingInfo>> fetchParkingList(
                        Session session, int start, int length, int status,
                        RequestHandler<Void, Void, List<ParkingInfo>> handler) {
                handler.createExecutor(ApiUrls.getParkingHistoryUrl);
                AsyncRequestTask<Void, Void, List<ParkingInfo>> task = new ParkingListTask(
                                this, handler, start, length, status, session);
                task.execute();
                return task;
        }

        /**
         * Posts to the parking endpoint with the location fix and address parts; every value is
         * handed to ParkingTipsTask unchanged, with no checks on coordinate ranges or null strings
         * here.
         */
        public AsyncRequestTask<Void, Void, ParkingTips> fetchParkingTips(
                        Session session, double lat, double lon, double accuracy,
                        String address, String remark, String country, String province,
                        String city, String district, String detail,
                        RequestHandler<Void, Void, ParkingTips> handler) {
                handler.createExecutor(ApiUrls.doParkingUrl);
                AsyncRequestTask<Void, Void, ParkingTips> task = new ParkingTipsTask(
                                this, handler, lat, lon, accuracy, address, remark, country,
                                province, city, district, detail, session);
                task.execute();
                return task;
        }

        /**
         * Asks the rule description endpoint for a single string result, produced by DescUrlTask.
         */
        public AsyncRequestTask<Void, Void, String> fetchParkingRuleDescUrl(
                        Session session, RequestHandler<Void, Void, String> handler) {
                handler.createExecutor(ApiUrls.getParkingRuleDescUrl);
                AsyncRequestTask<Void, Void, String> task = new DescUrlTask(this,
                                handler, session);
                task.execute();
                return task;
        }

}
