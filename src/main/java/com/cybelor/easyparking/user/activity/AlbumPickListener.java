/*
 * Action-sheet handler that opens a picker over external image media. The fragment is the result
 * target, with request code 1001.
 */
package com.cybelor.easyparking.user.activity;

import android.content.Intent;
import android.provider.MediaStore;

import com.cybelor.easyparking.base.wheeltime.ActionSheetBuilder;

/**
 * 从相册选择头像图片
 */
class AlbumPickListener implements ActionSheetBuilder.OnSheetItemClickListener {

    final PersonalCenterFragmet fragment;

    AlbumPickListener(PersonalCenterFragmet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int which) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The result comes back to the fragment's onActivityResult under 1001, so that code must
        // stay the same on both sides.
        fragment.startActivityForResult(intent, 1001);
    }
}
