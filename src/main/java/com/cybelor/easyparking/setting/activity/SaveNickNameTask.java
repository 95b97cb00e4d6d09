/*
 * Callback for the nickname change. On success it writes the saved name into the session user,
 * sets that user back on the session and finishes ModifyNickName. The settings screen then shows
 * the name in its onResume.
 */
package com.cybelor.easyparking.setting.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.UserInfo;

/**
 * 
 * 保存昵称回调对象
 * 
 * 
 * 
 */
class SaveNickNameTask extends RequestHandler<Void, Void, Void> {
    // 昵称修改界面
    final ModifyNickName activity;
    // 保存的用户昵称
    final String nickName;

    SaveNickNameTask(ModifyNickName activity, BaseActivity base, String nickName) {
        super(base);
        this.activity = activity;
        this.nickName = nickName;
    }

    @Override
    public void onSuccess(Void result) {
        UserInfo user = activity.getAppSession().getUser();
        user.setCustomerName(nickName);
        activity.getAppSession().setUser(user);
        activity.finish();
    }

}
