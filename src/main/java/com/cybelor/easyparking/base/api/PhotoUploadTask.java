/*
 * Uploads a profile photo in the background. photoData goes into the body under PhotoData, and the
 * body and the session's package head go to the executor set up for the photo endpoint.
 * PhotoUploadParser returns the ProfileUrl from the reply; on an ApiException the error is
 * reported with code 1 and the result is null.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

class PhotoUploadTask extends AsyncRequestTask<Void, Void, String> {

    final UserService service;

    /**
     * Sent as given; this task does no encoding or size checks on it.
     */
    final String photoData;

    final Session session;

    PhotoUploadTask(UserService service, RequestHandler<Void, Void, String> requestHandler,
            String photoData, Session session) {
        super(requestHandler);
        this.service = service;
        this.photoData = photoData;
        this.session = session;
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestPhotoUpload(params);
    }

    protected String requestPhotoUpload(Void... params) {
        try {
            PhotoUploadParser parser = new PhotoUploadParser(this);
            JSONObject jsonObject = new JSONObject();
            try {
                // A JSONException here is printed and not rethrown, so the request is still sent,
                // just without the PhotoData key.
                jsonObject.put("PhotoData", photoData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return handler.getExecutor().execute(
                    RequestBuilder.buildRequest(session.getPackageHead(), jsonObject), parser);
        } catch (ApiException e) {
            handleError(e, 1);
            return null;
        }
    }

}
