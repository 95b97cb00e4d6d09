package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

class SendMessagesParser extends BaseHttpResponseHandler<Void> {

    final SendMessagesTask task;

    SendMessagesParser(SendMessagesTask task) {
        this.task = task;
    }

    @Override
    public Void parseContent(Object data) {
        return parseResult(data);
    }

    public Void parseResult(Object data) {
        return null;
    }
}
