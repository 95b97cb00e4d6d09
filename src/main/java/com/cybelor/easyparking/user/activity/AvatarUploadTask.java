/*
 * Handles the reply to the avatar upload started by PersonalCenterFragmet: on success it shows the
 * cropped bitmap, sets the returned URL as the profile URL of the session's user object, and saves
 * that object to UserInfoPrefs.
 */
package com.cybelor.easyparking.user.activity;

import android.graphics.Bitmap;

import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.storage.UserInfoPrefs;
import com.cybelor.easyparking.bean.UserInfo;

class AvatarUploadTask extends RequestHandler<Void, Void, String> {

    final Bitmap bitmap;
    final PersonalCenterFragmet fragment;

    AvatarUploadTask(PersonalCenterFragmet fragment, BaseFragmentActivity baseActivity, Bitmap bitmap) {
        super(baseActivity);
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void onSuccess(String url) {
        // The local bitmap is shown directly, so the avatar changes without downloading the image
        // that was just uploaded.
        fragment.avatarView.setImageBitmap(bitmap);
        UserInfo info = fragment.userSession.getUser();
        info.setProfileUrl(url);
        UserInfoPrefs.saveUserInfo(info);
    }

}
