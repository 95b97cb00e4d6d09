/*
 * Requests one page of messages for a category. Start, length and the category pid go into the
 * package data, which is wrapped with the session's package head and executed through the
 * handler's executor. MessageListParser then turns the reply into MessageInfo objects.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.MessageInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MessageListTask extends AsyncRequestTask<Void, Void, List<MessageInfo>> {

    final MessageManager service;
    final int start;
    final int length;
    final String categoryPid;
    final Session session;

    MessageListTask(MessageManager service, RequestHandler<Void, Void, List<MessageInfo>> handler,
                int start, int length, String categoryPid, Session session) {
        super(handler);
        this.service = service;
        this.start = start;
        this.length = length;
        this.categoryPid = categoryPid;
        this.session = session;
    }

    @Override
    protected List<MessageInfo> doInBackground(Void... params) {
        List<MessageInfo> result = null;
        try {
            MessageListParser parser = new MessageListParser(this);
            JSONObject packageData = new JSONObject();
            // A JSONException here is only printed, so the request still goes out with whichever
            // keys were added before the failure.
            try {
                packageData.put("Start", start);
                packageData.put("Length", length);
                // With org.json, putting a null value removes the key, so a null categoryPid sends
                // the request without CategoryPid.
                packageData.put("CategoryPid", categoryPid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject requestBody = RequestBuilder.buildRequest(session.getPackageHead(), packageData);
            result = handler.getExecutor().execute(requestBody, parser);
            
        } catch (ApiException e) {
            handleError(e, 1);
        }
        return result;
    }
}
