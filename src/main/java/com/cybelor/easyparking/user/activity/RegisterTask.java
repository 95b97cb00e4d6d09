/*
 * Finishes a successful registration: the new user becomes the application's current user and is
 * saved to UserInfoPrefs, and the typed phone and password are cached in UsernamePrefs. Then
 * HorzScrollWithImageActivity opens and RegisterActivity closes with RESULT_OK.
 */
package com.cybelor.easyparking.user.activity;

import android.content.Intent;

import com.cybelor.easyparking.EasyParkApplication;
import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.storage.UserInfoPrefs;
import com.cybelor.easyparking.base.storage.UsernamePrefs;
import com.cybelor.easyparking.bean.CacheUserLoginInfo;
import com.cybelor.easyparking.bean.UserInfo;

class RegisterTask extends RequestHandler<Void, Void, UserInfo> {

    final RegisterActivity activity;

    RegisterTask(RegisterActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        ((EasyParkApplication) activity.getApplication())
                .getAppState().setUser(userInfo);
        UserInfoPrefs.saveUserInfo(userInfo);
        UsernamePrefs.saveUser(new CacheUserLoginInfo(activity.phoneEdit.getText()
                .toString(), activity.passwordEdit.getText().toString()));
        // The next screen is started before this activity finishes, so the user lands on it rather
        // than returning to the screen that opened registration.
        Intent intent = new Intent(activity, HorzScrollWithImageActivity.class);
        activity.startActivity(intent);
        activity.finishWithResult();
    }
}
