/*
 * Submits a violation report in the background. The parking record id, remark, car id and image
 * data go into a JSON body, which is sent with the session's package head to the executor set up
 * for the upload. ViolationSubmitParser reads the reply and drops it; an ApiException is reported
 * with code 1, and the task returns null either way.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

class ViolationSubmitTask extends AsyncRequestTask<Void, Void, Void> {

    final TrafficViolationService service;

    final String pid;
    final String remark;
    final String carPid;
    /**
     * Image data as received from the service's picdata argument, sent under ImageData unchanged.
     */
    final String imageData;

    final Session session;

    ViolationSubmitTask(TrafficViolationService service,
            RequestHandler<Void, Void, Void> requestHandler, String pid, String remark, String carPid,
            String imageData, Session session) {
        super(requestHandler);
        this.service = service;
        this.pid = pid;
        this.remark = remark;
        this.carPid = carPid;
        this.imageData = imageData;
        this.session = session;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return requestSubmitViolation(params);
    }

    protected Void requestSubmitViolation(Void... params) {
        try {
            ViolationSubmitParser parser = new ViolationSubmitParser(this);
            JSONObject jsonObject = new JSONObject();
            try {
                // A null value removes its key under org.json's put rules; a JSONException stops
                // the remaining puts, so any later keys are missing from the body.
                jsonObject.put("ParkingInfoPID", pid);
                jsonObject.put("Remark", remark);
                jsonObject.put("CarInfoPid", carPid);
                jsonObject.put("ImageData", imageData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The executor's result is ignored; only a thrown ApiException separates failure from
            // success here.
            handler.getExecutor().execute(
                    RequestBuilder.buildRequest(session.getPackageHead(), jsonObject), parser);
        } catch (ApiException e) {
            handleError(e, 1);
        }
        return null;
    }

}
