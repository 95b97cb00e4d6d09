/*
 * Background request for a count: sends the session's package head with no package data and lets
 * CountParser pull the number out of the reply.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONObject;

class CountTask extends AsyncRequestTask<Void, Void, Integer> {

    final MessageManager service;
    final Session session;

    CountTask(MessageManager service, RequestHandler<Void, Void, Integer> handler,
            Session session) {
        super(handler);
        this.service = service;
        this.session = session;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Integer result = null;
        try {
            CountParser parser = new CountParser(this);

            // Passing null as package data means only the head identifies the request; the
            // endpoint comes from the executor the handler already holds.
            JSONObject requestBody = RequestBuilder.buildRequest(session.getPackageHead(), null);
            result = handler.getExecutor().execute(requestBody, parser);
        } catch (ApiException e) {
            // On failure the error goes to handleError and null is returned, unlike the 0 that
            // CountParser gives for a reply without Count.
            handleError(e, 1);
        }
        return result;
    }
}
