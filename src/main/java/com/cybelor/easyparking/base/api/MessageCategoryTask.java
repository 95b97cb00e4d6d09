/*
 * Fetches message categories on a background thread: builds a request from the session's package
 * head alone, executes it through the handler's executor and parses the reply with
 * MessageCategoryParser.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.MessageCategory;

import java.util.List;

import org.json.JSONObject;

class MessageCategoryTask extends AsyncRequestTask<Void, Void, List<MessageCategory>> {
    
    final MessageManager service;
    final Session session;
    
    MessageCategoryTask(MessageManager service, RequestHandler<Void, Void, List<MessageCategory>> handler,
            Session session) {
        super(handler);
        this.service = service; 
        this.session = session;
    }

    @Override
    protected List<MessageCategory> doInBackground(Void... params) {
        List<MessageCategory> result = null;
        try {
            MessageCategoryParser parser = new MessageCategoryParser(this);
            
            // No package data is sent, and the executor must already exist, so the caller has to
            // run handler.createExecutor before starting this task.
            JSONObject requestBody = RequestBuilder.buildRequest(session.getPackageHead(), null);
            result = handler.getExecutor().execute(requestBody, parser);
        } catch (ApiException e) {
            // An ApiException is passed to handleError and the method returns null instead of a
            // list.
            handleError(e, 1);
        }
        return result;
    }
}
