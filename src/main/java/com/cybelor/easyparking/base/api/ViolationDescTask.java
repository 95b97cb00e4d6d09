/*
 * Fetches a violation description in the background. The int type goes into the body under Type,
 * and the body goes with the session's package head to the executor set up for the description
 * URL. ViolationDescParser returns the Desc text; an ApiException is reported with code 1 and null
 * is returned.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

class ViolationDescTask extends AsyncRequestTask<Void, Void, String> {

    final TrafficViolationService service;

    /**
     * Sent as a JSON number; any int is accepted, with no range check here.
     */
    final int type;

    final Session session;

    ViolationDescTask(TrafficViolationService service,
            RequestHandler<Void, Void, String> requestHandler, int type, Session session) {
        super(requestHandler);
        this.service = service;
        this.type = type;
        this.session = session;
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestViolationDesc(params);
    }

    protected String requestViolationDesc(Void... params) {
        try {
            ViolationDescParser parser = new ViolationDescParser(this);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return handler.getExecutor().execute(
                    RequestBuilder.buildRequest(session.getPackageHead(), jsonObject), parser);
        } catch (ApiException e) {
            // Callers get null, not an empty string, when the request fails; a reply without Desc
            // gives the parser's fallback instead.
            handleError(e, 1);
            return null;
        }
    }

}
