/*
 * Sends the logout request in the background using the package head captured when the task was
 * built. LogoutParser reads the reply and discards it, and any ApiException goes through
 * handleError. The result is null in every case.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.PackageHead;

class LogoutTask extends AsyncRequestTask<Void, Void, Void> {

    final UserService service;

    final Session session;

    /** Taken when the task is made: the caller clears the session right after starting it. */
    final PackageHead head;

    LogoutTask(UserService service, RequestHandler<Void, Void, Void> requestHandler,
            Session session) {
        super(requestHandler);
        this.service = service;
        this.session = session;
        this.head = session.getPackageHead();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return requestLogout(params);
    }

    protected Void requestLogout(Void... params) {
        try {
            LogoutParser parser = new LogoutParser(this);
            // The executor's return value is dropped; the task yields null whether the call
            // succeeds or fails.
            handler.getExecutor().execute(
                    RequestBuilder.buildRequest(head, null), parser);
        } catch (ApiException e) {
            handleError(e, 1);
        }
        return null;
    }

}
