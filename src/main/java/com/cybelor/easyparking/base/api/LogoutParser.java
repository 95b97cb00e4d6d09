/*
 * Parser for the logout reply, whose content is never read: parseContent returns null, so the
 * logout task has no value to report.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

class LogoutParser extends BaseHttpResponseHandler<Void> {

    final LogoutTask task;

    LogoutParser(LogoutTask task) {
        super();
        this.task = task;
    }

    @Override
    public Void parseContent(Object result) {
        return parseEmpty(result);
    }

    public Void parseEmpty(Object result) {
        return null;
    }

}
