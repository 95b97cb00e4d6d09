/*
 * Camera entry of the avatar action sheet: asks a camera app to write its photo into the
 * fragment's image file, which the fragment's onActivityResult reads back under request code 1002.
 */
package com.cybelor.easyparking.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cybelor.easyparking.base.AppStorage;
import com.cybelor.easyparking.base.wheeltime.ActionSheetBuilder;

import java.io.File;

class CameraPickListener implements ActionSheetBuilder.OnSheetItemClickListener {

    final PersonalCenterFragmet fragment;

    CameraPickListener(PersonalCenterFragmet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int which) {
        // The images directory must exist before the camera app can write the file into it.
        AppStorage.createDirectories();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(AppStorage.IMAGES_DIR, fragment.imageFileName);
        if (file != null) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Started from the fragment, not its activity, so the result is delivered to
            // PersonalCenterFragmet.onActivityResult.
            fragment.startActivityForResult(intent, 1002);
        }

    }
}
