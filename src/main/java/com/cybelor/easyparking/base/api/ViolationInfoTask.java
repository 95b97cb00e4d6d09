/*
 * Fetches violation details for one parking record in the background. pid is put in the body as
 * ParkingInfoPID and sent with the session's package head to the executor set up for that lookup,
 * and ViolationInfoParser turns the reply into a TrafficViolationInfo. An ApiException goes to
 * handleError with code 1 and the result is null.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.TrafficViolationInfo;

import org.json.JSONException;
import org.json.JSONObject;

class ViolationInfoTask extends AsyncRequestTask<Void, Void, TrafficViolationInfo> {

    final TrafficViolationService service;

    /**
     * The parking record id; TrafficViolationService passes its ppid argument here.
     */
    final String pid;

    final Session session;

    ViolationInfoTask(TrafficViolationService service,
            RequestHandler<Void, Void, TrafficViolationInfo> requestHandler, String pid, Session session) {
        super(requestHandler);
        this.service = service;
        this.pid = pid;
        this.session = session;
    }

    @Override
    protected TrafficViolationInfo doInBackground(Void... params) {
        return requestViolation(params);
    }

    protected TrafficViolationInfo requestViolation(Void... params) {
        try {
            ViolationInfoParser parser = new ViolationInfoParser(this);
            JSONObject jsonObject = new JSONObject();
            try {
                // A null pid drops the key from the body.
                jsonObject.put("ParkingInfoPID", pid);
            } catch (JSONException e) {
                // A JSONException is printed only; the request still runs with whatever the body
                // holds.
                e.printStackTrace();
            }
            return handler.getExecutor().execute(
                    RequestBuilder.buildRequest(session.getPackageHead(), jsonObject), parser);
        } catch (ApiException e) {
            // null then stands for a failed lookup.
            handleError(e, 1);
            return null;
        }
    }

}
