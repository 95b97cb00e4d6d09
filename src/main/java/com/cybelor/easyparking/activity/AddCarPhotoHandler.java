/*
 * Takes a message whose data bundle carries an image path under "response". It stores that path as
 * the activity's imagePath, shows the image in the upload preview and makes the delete button
 * visible.
 */
package com.cybelor.easyparking.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class AddCarPhotoHandler extends Handler {
	final AddCarRegistrationActivity activity;

	AddCarPhotoHandler(AddCarRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		String response = data.getString("response");
		// A message without a path changes nothing.
		if (response != null) {
			activity.imagePath = response;
			activity.uploadImage.setImageDrawable(Drawable.createFromPath(response));
			activity.deleteImage.setVisibility(View.VISIBLE);
		}
	}
}
