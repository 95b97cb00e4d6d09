/*
 * Turns the content of an app guide response into an AppGuideInfo bean for AppGuideTask, which
 * builds one parser per request and gives it to the executor.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.AppGuideInfo;
import com.cybelor.easyparking.util.BeanParser;

import org.json.JSONObject;

class AppGuideParser extends BaseHttpResponseHandler<AppGuideInfo> {
    final AppGuideTask task;
    
    AppGuideParser(AppGuideTask task) {
        super();
        this.task = task;
    }

    @Override
    public AppGuideInfo parseContent(Object result) {
        return parseAppGuide(result);
    }

    public AppGuideInfo parseAppGuide(Object result) {
        // The content must be a JSONObject or the cast throws ClassCastException; BeanParser does
        // the field mapping.
        return BeanParser.parseObject(AppGuideInfo.class, (JSONObject) result);
    }
}
