/*
 * Converts the content of a login response into a UserInfo bean through BeanParser; LoginTask
 * creates one per login and hands it to the executor with the request.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.UserInfo;
import com.cybelor.easyparking.util.BeanParser;

import org.json.JSONObject;

class LoginParser extends BaseHttpResponseHandler<UserInfo> {

    final LoginTask task;

    LoginParser(LoginTask task) {
        super();
        this.task = task;
    }

    @Override
    public UserInfo parseContent(Object result) {
        return parseUserInfo(result);
    }

    public UserInfo parseUserInfo(Object result) {
        // Content that is not a JSONObject throws ClassCastException at the cast.
        return BeanParser.parseObject(UserInfo.class, (JSONObject) result);
    }

}
