/*
 * Pulls the ProfileUrl string out of the response content for PhotoUploadTask, which hands the
 * parsed value back as its result.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.util.JsonFieldReader;

import org.json.JSONObject;

class PhotoUploadParser extends BaseHttpResponseHandler<String> {

    final PhotoUploadTask task;

    PhotoUploadParser(PhotoUploadTask task) {
        super();
        this.task = task;
    }

    @Override
    public String parseContent(Object result) {
        return parseProfileUrl(result);
    }

    public String parseProfileUrl(Object result) {
        // An empty string is passed as the fallback for ProfileUrl; the cast throws
        // ClassCastException if the content is not a JSONObject.
        return JsonFieldReader.readString((JSONObject) result, "ProfileUrl", "");
    }
}
