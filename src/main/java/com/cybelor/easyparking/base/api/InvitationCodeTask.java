/*
 * Requests the invitation code off the caller's thread. The session's package head is sent, with
 * no parameter object, to the executor created for the invitation code URL. InvitationCodeParser
 * turns the reply into an InvitationCodeInfo, and an ApiException yields null.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.InvitationCodeInfo;

class InvitationCodeTask extends AsyncRequestTask<Void, Void, InvitationCodeInfo> {
    final InvitationGuideService service;
    final Session session;
    
    InvitationCodeTask(InvitationGuideService service, RequestHandler<Void, Void, InvitationCodeInfo> requestHandler,
            Session session) {
        super(requestHandler);
        this.service = service;
        this.session = session;
    }

    @Override
    protected InvitationCodeInfo doInBackground(Void... params) {
        return requestInvitationCode(params);
    }

    /**
     * A fresh parser is built on each call. The executor comes from the handler, so
     * InvitationGuideService must call createExecutor before execute.
     */
    protected InvitationCodeInfo requestInvitationCode(Void... params) {
        try {
            InvitationCodeParser parser = new InvitationCodeParser(this);
            return handler.getExecutor().execute(
                    RequestBuilder.buildRequest(session.getPackageHead(), null), parser);
        } catch (ApiException e) {
            // Reported with code 1, as in the other tasks here; the result is then null, so
            // callers must handle a missing InvitationCodeInfo.
            handleError(e, 1);
            return null;
        }
    }
}
