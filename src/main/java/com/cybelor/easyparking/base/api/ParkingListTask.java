/*
 * Fetches a page of parking records filtered by status: start, length and status are placed in the
 * package data, combined with the session head, sent through the handler's executor and parsed by
 * ParkingListParser.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.ParkingInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ParkingListTask extends AsyncRequestTask<Void, Void, List<ParkingInfo>> {

    final ParkingApi service;
    final int start;
    final int length;
    final int status;
    final Session session;

    ParkingListTask(ParkingApi service,
            RequestHandler<Void, Void, List<ParkingInfo>> handler, int start,
            int length, int status, Session session) {
        super(handler);
        this.service = service;
        this.start = start;
        this.length = length;
        this.status = status;
        this.session = session;
    }

    @Override
    protected List<ParkingInfo> doInBackground(Void... params) {
        List<ParkingInfo> result = null;
        try {
            ParkingListParser parser = new ParkingListParser(this);
            JSONObject packageData = new JSONObject();
            // A JSONException is only printed, and the request still goes out with the keys added
            // so far.
            try {
                packageData.put("Start", start);
                packageData.put("Length", length);
                packageData.put("Status", status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject requestBody = RequestBuilder.buildRequest(session.getPackageHead(), packageData);
            result = handler.getExecutor().execute(requestBody, parser);

        } catch (ApiException e) {
            // On ApiException the error is handed to handleError with 1, and the task yields null
            // rather than an empty list, so callers must handle null.
            handleError(e, 1);
        }
        return result;
    }
}
