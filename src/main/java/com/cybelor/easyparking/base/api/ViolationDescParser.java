/*
 * Reads the Desc string out of the violation description reply for ViolationDescTask, which
 * returns it as its result.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.util.JsonFieldReader;

import org.json.JSONObject;

class ViolationDescParser extends BaseHttpResponseHandler<String> {

    final ViolationDescTask task;

    ViolationDescParser(ViolationDescTask task) {
        super();
        this.task = task;
    }

    @Override
    public String parseContent(Object result) {
        return parseDesc(result);
    }

    public String parseDesc(Object result) {
        // An empty string is the fallback for a missing Desc; content that is not a JSONObject
        // throws at the cast.
        return JsonFieldReader.readString((JSONObject) result, "Desc", "");
    }
}
