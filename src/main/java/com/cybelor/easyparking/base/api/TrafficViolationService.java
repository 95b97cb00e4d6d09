/*
 * Singleton entry point for the traffic violation calls: fetching violation details for a parking
 * record, submitting a violation report, and fetching a violation description by type. Each method
 * points the handler's executor at its URL with createExecutor, builds the matching task with the
 * caller's values and session, starts it and returns the running task at once. The task reads the
 * executor from the handler, so createExecutor has to come first.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.TrafficViolationInfo;

public class TrafficViolationService {
    /**
     * Built when the class loads; getInstance recreates it only if the field is null.
     */
    private static TrafficViolationService instance = new TrafficViolationService();

    public static TrafficViolationService getInstance() {
        if (instance == null) {
            instance = new TrafficViolationService();
        }
        return instance;
    }

    private TrafficViolationService() {
    }
    
    /**通过停车记录获取违章详情
     */
    public AsyncRequestTask<Void, Void, TrafficViolationInfo> getViolationInfo(
            Session session, String ppid, RequestHandler<Void, Void, TrafficViolationInfo> requestHandler) {
        // ppid reaches ViolationInfoTask as its pid and is sent as ParkingInfoPID.
        requestHandler.createExecutor(ApiUrls.getTrafficViolationInfoByPpidUrl);
        AsyncRequestTask<Void, Void, TrafficViolationInfo> requestTask = new ViolationInfoTask(this,
                requestHandler, ppid, session);
        requestTask.execute();
        return requestTask;
    }
    
    /**上报违章详情
     * @param ppid  停车记录Id
     * @param remark 违章描述
     * @param carpid 车辆id
     * @param picdata  违章截图
     */
    public AsyncRequestTask<Void, Void, Void> submitViolation(
            Session session, String ppid, String remark, String carpid, String picdata,
            RequestHandler<Void, Void, Void> requestHandler) {
        // The four values go into the body unchanged as ParkingInfoPID, Remark, CarInfoPid and
        // ImageData; the task returns no value, on success or failure.
        requestHandler.createExecutor(ApiUrls.uploadTrafficViolationV2Url);
        AsyncRequestTask<Void, Void, Void> requestTask = new ViolationSubmitTask(this,
                requestHandler, ppid, remark, carpid, picdata, session);
        requestTask.execute();
        return requestTask;
    }
    
    /**获取违章描述
     */
    public AsyncRequestTask<Void, Void, String> getViolationDesc(int type, Session session,
            RequestHandler<Void, Void, String> requestHandler) {
        // type is sent as the Type field, and the reply's Desc string becomes the result.
        requestHandler.createExecutor(ApiUrls.getDescStrUrl);
        AsyncRequestTask<Void, Void, String> requestTask = new ViolationDescTask(this,
                requestHandler, type, session);
        requestTask.execute();
        return requestTask;
    }
}
