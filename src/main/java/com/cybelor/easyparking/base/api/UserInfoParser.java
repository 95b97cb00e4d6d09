/*
 * Maps the content of the user info reply onto a UserInfo bean for UserInfoTask, in the same way
 * LoginParser does for the login reply.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.UserInfo;
import com.cybelor.easyparking.util.BeanParser;

import org.json.JSONObject;

class UserInfoParser extends BaseHttpResponseHandler<UserInfo> {

    final UserInfoTask task;

    UserInfoParser(UserInfoTask task) {
        super();
        this.task = task;
    }

    @Override
    public UserInfo parseContent(Object result) {
        return parseUserInfo(result);
    }

    public UserInfo parseUserInfo(Object result) {
        // Throws ClassCastException if the content is not a JSONObject.
        return BeanParser.parseObject(UserInfo.class, (JSONObject) result);
    }
}
