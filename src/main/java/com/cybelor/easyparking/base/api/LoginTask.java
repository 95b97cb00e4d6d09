/*
 * Performs a login in the background. The service turns the username and password into a JSON
 * body, which is sent with the session's package head to the login executor, and LoginParser maps
 * the reply to UserInfo. An ApiException is passed to handleError and the result becomes null.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.UserInfo;

import org.json.JSONObject;

class LoginTask extends AsyncRequestTask<Void, Void, UserInfo> {

    final UserService service;

    /**
     * Kept from construction and read only when the request runs, not when the task is made.
     */
    final String username;
    final String password;

    final Session session;

    LoginTask(UserService service, RequestHandler<Void, Void, UserInfo> requestHandler,
            String username, String password, Session session) {
        super(requestHandler);
        this.service = service;
        this.username = username;
        this.password = password;
        this.session = session;
    }

    @Override
    protected UserInfo doInBackground(Void... params) {
        return requestLogin(params);
    }

    protected UserInfo requestLogin(Void... params) {
        try {
            // buildLoginParams never lets a JSONException out; it returns the object with whatever
            // fields were put.
            JSONObject loginParams = service.buildLoginParams(username, password);
            LoginParser parser = new LoginParser(this);
            return handler.getExecutor().execute(
                    RequestBuilder.buildRequest(session.getPackageHead(), loginParams), parser);
        } catch (ApiException e) {
            handleError(e, 1);
            return null;
        }
    }

}
