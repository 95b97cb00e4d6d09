/*
 * Discards the response content for ReadMessagesTask; parseResult returns null whatever the
 * payload holds, so only errors raised during execution reach the caller.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

class ReadMessagesParser extends BaseHttpResponseHandler<Void> {

    final ReadMessagesTask task;

    ReadMessagesParser(ReadMessagesTask task) {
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
