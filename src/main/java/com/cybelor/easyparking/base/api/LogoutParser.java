package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

/**
 * Logout replies carry nothing used; parsing always gives null.
 */
class LogoutParser extends BaseHttpResponseHandler {

    final LogoutTask task;

    LogoutParser(LogoutTask task) {
        super();
        this.task = task;
    }

    @Override
    public Object parseContent(Object result) {
        return parseEmpty(result);
    }

    public Void parseEmpty(Object result) {
        return null;
    }

}
