/*
 * Shows the app name followed by the installed version name, under a title bar whose index 1
 * closes the screen.
 */
package com.cybelor.easyparking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.base.widget.CommonTitle.OnTitleClickListener;

public class AboutActivity extends Activity implements OnTitleClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about);
		CommonTitle title = (CommonTitle) findViewById(R.id.setting_title);
		title.setOnTitleClickListener(this);
		String currentVersion = "";
		// Any lookup failure leaves the version empty, so only the name and a trailing space are
		// shown.
		try {
			String pkname = getPackageName();
			currentVersion = getPackageManager().getPackageInfo(pkname, 0).versionName;
			// A null versionName becomes the text "null" through this concatenation.
			currentVersion = currentVersion + "";
		} catch (Exception e) {
		}
		TextView tv = (TextView) findViewById(R.id.setting_about_version);
		tv.setText(getString(R.string.app_name) + " " + currentVersion);
	}

	@Override
	public void onTitleClick(int index) {
		if (index == 1) {
			finish();
		}
	}

}
