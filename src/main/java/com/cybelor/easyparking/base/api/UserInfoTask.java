/*
 * Looks up user info in the background for a given pid. The pid goes into the body under
 * Market11UserPid and is sent with the session's package head to the executor the service set up,
 * and UserInfoParser maps the reply to UserInfo. An ApiException is reported with code 1 and the
 * task yields null.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoTask extends AsyncRequestTask<Void, Void, UserInfo> {

    final UserService service;

    final String pid;

    final Session session;

    UserInfoTask(UserService service, RequestHandler<Void, Void, UserInfo> requestHandler,
            String pid, Session session) {
        super(requestHandler);
        this.service = service;
        this.pid = pid;
        this.session = session;
    }

    @Override
    protected UserInfo doInBackground(Void... params) {
        return requestUserInfo(params);
    }

    protected UserInfo requestUserInfo(Void... params) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                // If pid is null, org.json's put removes the key, so the body is sent without it.
                jsonObject.put("Market11UserPid", pid);
            } catch (JSONException e) {
                // A JSONException is only printed; the request still goes out.
                e.printStackTrace();
            }
            UserInfoParser parser = new UserInfoParser(this);
            return handler.getExecutor().execute(
                    RequestBuilder.buildRequest(session.getPackageHead(), jsonObject), parser);
        } catch (ApiException e) {
            handleError(e, 1);
            return null;
        }
    }

}
