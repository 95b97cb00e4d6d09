/*
 * Parser for the violation submit reply; its content is ignored and parseContent returns null, so
 * ViolationSubmitTask gets no value back from the executor.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

class ViolationSubmitParser extends BaseHttpResponseHandler<String> {

    final ViolationSubmitTask task;

    ViolationSubmitParser(ViolationSubmitTask task) {
        super();
        this.task = task;
    }

    @Override
    public String parseContent(Object result) {
        return parseEmpty(result);
    }
    
    public String parseEmpty(Object result) {
        return null;
    }
}
