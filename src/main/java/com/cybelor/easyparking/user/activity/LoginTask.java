/*
 * Completes a successful login for loginActivity: the returned user becomes the application's
 * current user and is saved to UserInfoPrefs, and the typed account and password are cached in
 * UsernamePrefs before the home screen opens.
 */
package com.cybelor.easyparking.user.activity;

import com.cybelor.easyparking.EasyParkApplication;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.storage.UserInfoPrefs;
import com.cybelor.easyparking.base.storage.UsernamePrefs;
import com.cybelor.easyparking.bean.CacheUserLoginInfo;
import com.cybelor.easyparking.bean.UserInfo;

class LoginTask extends RequestHandler<Void, Void, UserInfo> {

    final loginActivity activity;

    LoginTask(loginActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        ((EasyParkApplication) activity.getApplication())
                .getAppState().setUser(userInfo);
        UserInfoPrefs.saveUserInfo(userInfo);
        // The fields are read when the reply arrives, so the cached text is what they hold at that
        // moment, not at request time.
        UsernamePrefs.saveUser(new CacheUserLoginInfo(activity.accountEdit.getText().toString(),
                activity.passwordEdit.getText().toString()));
        activity.openHomeAfterLogin();
    }
}
