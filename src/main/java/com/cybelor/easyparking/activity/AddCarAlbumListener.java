package com.cybelor.easyparking.activity;

import android.content.Intent;

import com.cybelor.easyparking.base.wheeltime.ActionSheetBuilder;

/**
 * The album row of the photo sheet: picks an image, returned under request code 1001.
 */
class AddCarAlbumListener implements ActionSheetBuilder.OnSheetItemClickListener {
	final AddCarRegistrationActivity activity;

	AddCarAlbumListener(AddCarRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int which) {
		// The row index is ignored. Any click opens a picker limited to image types.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 1001);
	}
}
