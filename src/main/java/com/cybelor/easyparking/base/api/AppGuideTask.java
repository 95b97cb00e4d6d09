/*
 * Fetches the app guide in the background. A request carrying only the session's package head goes
 * to the executor the service set up, and AppGuideParser parses the reply. After any ApiException
 * is reported, the task yields null.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.AppGuideInfo;

class AppGuideTask extends AsyncRequestTask<Void, Void, AppGuideInfo> {
    final InvitationGuideService service;
    final Session session;
    
    AppGuideTask(InvitationGuideService service, RequestHandler<Void, Void, AppGuideInfo> requestHandler,
            Session session) {
        super(requestHandler);
        this.service = service;
        this.session = session;
    }

    @Override
    protected AppGuideInfo doInBackground(Void... params) {
        return requestAppGuide(params);
    }

    /**
     * params are ignored; null is passed in place of a parameter object, so only the package head
     * goes into the request.
     */
    protected AppGuideInfo requestAppGuide(Void... params) {
        try {
            AppGuideParser parser = new AppGuideParser(this);
            return handler.getExecutor().execute(
                    RequestBuilder.buildRequest(session.getPackageHead(), null), parser);
        } catch (ApiException e) {
            // Code 1 is what every task in this package passes to handleError; the result is then
            // null.
            handleError(e, 1);
            return null;
        }
    }
}
