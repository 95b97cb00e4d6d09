/*
 * Opens the system camera when any action-sheet item is clicked, since which is ignored. The photo
 * goes to the app's image folder under the activity's tempImageName, and the result comes back to
 * the activity with request code 1002.
 */
package com.cybelor.easyparking.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cybelor.easyparking.base.AppStorage;
import com.cybelor.easyparking.base.wheeltime.ActionSheetBuilder;

import java.io.File;

class AddCarCameraListener implements ActionSheetBuilder.OnSheetItemClickListener {
	final AddCarRegistrationActivity activity;

	AddCarCameraListener(AddCarRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int which) {
		// The image folder is created first so the camera has somewhere to write the file.
		AppStorage.createDirectories();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(AppStorage.IMAGES_DIR, activity.tempImageName);
		if (file != null) {
			Uri uri = Uri.fromFile(file);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			activity.startActivityForResult(intent, 1002);
		}
	}
}
