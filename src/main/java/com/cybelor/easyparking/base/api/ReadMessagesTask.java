/*
 * Reports a batch of messages to the server: the given strings are put into the package data as a
 * JSON array under "Messages", wrapped with the session head and sent through the handler's
 * executor. The reply content is ignored.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.util.BeanParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ReadMessagesTask extends AsyncRequestTask<Void, Void, Void> {

    final MessageManager service;
    final List<String> messages;
    final Session session;

    ReadMessagesTask(MessageManager service, RequestHandler<Void, Void, Void> handler,
            List<String> messages, Session session) {
        super(handler);
        this.service = service;
        this.messages = messages;
        this.session = session;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            ReadMessagesParser parser = new ReadMessagesParser(this);

            JSONObject packageData = new JSONObject();
            try {
                // BeanParser.toJsonArray converts the string list; if adding it throws
                // JSONException, the trace is printed and the request is sent without the key.
                packageData.put("Messages", BeanParser.toJsonArray(messages));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject requestBody = RequestBuilder.buildRequest(session.getPackageHead(), packageData);
            handler.getExecutor().execute(requestBody, parser);
        } catch (ApiException e) {
            handleError(e, 1);
        }
        // Returns null on success and on failure alike; failure is signalled only through
        // handleError.
        return null;
    }
}
