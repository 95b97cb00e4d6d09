/*
 * Turns a response payload into an integer count for CountTask.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class CountParser extends BaseHttpResponseHandler<Integer> {

    final CountTask task;

    CountParser(CountTask task) {
        this.task = task;
    }

    @Override
    public Integer parseContent(Object data) {
        return parseCount(data);
    }

    /**
     * Casts the payload to JSONObject and reads "Count"; a missing or non-numeric field yields 0
     * after printing the trace, but a non-JSONObject payload throws ClassCastException, which is
     * not caught here.
     */
    public Integer parseCount(Object data) {
        Integer count = 0;
        try {
            JSONObject countJson = (JSONObject) data;
            count = countJson.getInt("Count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return count;
    }
}
