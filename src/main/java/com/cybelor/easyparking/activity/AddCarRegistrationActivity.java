/*
 * Lets the user take or pick a vehicle registration photo, crop it, and upload it as Base64.
 * chooseImage offers camera and album through listeners, and the results come back in
 * onActivityResult. There they are passed to ImageCropper with an AddCarPhotoHandler. Saving
 * requires imagePath to be non-empty, then sends the encoded file with an AddCarSaveTask.
 * tempImageName names the camera file and survives recreation through the saved state.
 */
package com.cybelor.easyparking.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.AppStorage;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.CarManager;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.base.widget.CommonTitle.OnTitleClickListener;
import com.cybelor.easyparking.base.wheeltime.ActionSheetBuilder;
import com.cybelor.easyparking.base.wheeltime.ActionSheetBuilder.SheetColor;
import com.cybelor.easyparking.util.CommonUtil;
import com.cybelor.easyparking.util.ImageCropper;
import com.cybelor.easyparking.widget.SelectPopupWindow;

import java.io.File;

public class AddCarRegistrationActivity extends BaseActivity implements
		OnClickListener, OnTitleClickListener {
	/**
	 * The same object as this, assigned in onCreate and used for toasts.
	 */
	Context context;
	private CommonTitle titleBar;
	ImageView uploadImage;// 上传图片显示
	ImageView deleteImage;// 删除图片
	private Button saveButton;// 保存车辆行驶证照片
	private View sampleTipsLayout;// 示例提示布局
	private TextView tipsText;// 显示样例图片按钮
	private ImageView deleteTipsImage;
	/**
	 * Package-visible and empty until set outside this class. The delete button resets it to "",
	 * so saving is refused again.
	 */
	String imagePath;
	private SelectPopupWindow tipsPopup;

	/**
	 * A fresh name for each instance. onCreate replaces it with the saved one when the screen is
	 * restored, so a camera file written under the earlier name is still found.
	 */
	String tempImageName = CommonUtil.generateImageName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_car_registration);
		context = this;
		titleBar = (CommonTitle) findViewById(R.id.common_title);
		titleBar.setOnTitleClickListener(this);
		sampleTipsLayout = findViewById(R.id.sample_tips_layout);
		tipsText = (TextView) findViewById(R.id.tips_text);
		deleteTipsImage = (ImageView) findViewById(R.id.delete_tips_image);
		tipsText.setOnClickListener(this);
		deleteTipsImage.setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.profile_car_info_save);
		uploadImage = (ImageView) findViewById(R.id.upload_image);
		deleteImage = (ImageView) findViewById(R.id.delete_image);
		saveButton.setOnClickListener(this);
		uploadImage.setOnClickListener(this);
		deleteImage.setOnClickListener(this);
		// The camera may return to a screen the system has rebuilt meanwhile.
		if (savedInstanceState != null) {
			tempImageName = savedInstanceState.getString("tempImageName");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate, so the key must match there.
		outState.putString("tempImageName", tempImageName);
	}

	@Override
	public void onTitleClick(int index) {
		// Both title indices 1 and 2 close the screen; others are ignored.
		if (1 == index) {
			finish();
		} else if (2 == index) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tips_text:// 显示示例图片
			showTipsPopup();
			break;

		case R.id.delete_tips_image:// 隐藏示例图片布局
			sampleTipsLayout.setVisibility(View.GONE);
			break;

		case R.id.upload_image:// 上传车辆行驶证图片
			chooseImage();
			break;

		case R.id.delete_image:// 删除上传图片，显示默认图片
			uploadImage.setImageResource(R.drawable.car_registration);
			deleteImage.setVisibility(View.GONE);
			imagePath = "";
			break;

		case R.id.profile_car_info_save:// 保存上传图片
			// TextUtils.isEmpty covers both null and "", so both a new screen and a cleared image
			// show the prompt.
			if (TextUtils.isEmpty(imagePath)) {
				Toast.makeText(context, R.string.pls_select_car_image,
						Toast.LENGTH_SHORT).show();
			} else {
				uploadCarImage(imagePath);
			}
			break;

		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the album and the camera result go through the cropper with message code 2002 and
		// the output name "temp_pic.jpg".
		AddCarPhotoHandler handler = new AddCarPhotoHandler(this);
		/** 从相册选取照片返回 */
		if (requestCode == 1001) {
			// The album result is used whenever it carries a Uri, without checking resultCode.
			// With no data or no Uri it is ignored.
			if (data != null && data.getData() != null) {
				new ImageCropper(this).crop(handler, 2002, data.getData(),
						"temp_pic.jpg");
			}
		}
		/** 拍照返回 */
		else if (requestCode == 1002 && resultCode == RESULT_OK) {
			// The camera file is looked up in AppStorage.IMAGES_DIR under tempImageName. If it is
			// missing, nothing is cropped.
			File temp = new File(AppStorage.IMAGES_DIR, tempImageName);
			if (temp != null && temp.exists()) {
				Uri uri = Uri.fromFile(temp);
				new ImageCropper(this).crop(handler, 2002, uri,
						"temp_pic.jpg");
			}
		}
	}

	/**
	 * 显示行驶证拍照和照片示例
	 */
	private void showTipsPopup() {
		// A new popup is built on each tap.
		tipsPopup = new SelectPopupWindow(this, R.drawable.xsz_pic);
		tipsPopup.showAtLocation(
				findViewById(R.id.add_car_registration_layout), Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 图片上传
	 */
	private void chooseImage() {
		// The sheet lists camera first, then album, each with its own listener holding this
		// activity.
		ActionSheetBuilder builder = new ActionSheetBuilder(this)
				.build()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addItem(getString(R.string.add_comment_add_image_camera),
						SheetColor.Blue, new AddCarCameraListener(this))
				.addItem(getString(R.string.add_comment_add_image_albums),
						SheetColor.Blue, new AddCarAlbumListener(this));
		builder.show();
	}

	/**
	 * 上传行驶证照片
	 * 
	 * @param path
	 *            行驶证照片路径
	 */
	private void uploadCarImage(String path) {
		// The file at path is converted to a Base64 string before the request is sent.
		AddCarSaveTask addCarSaveTask = new AddCarSaveTask(this, this);
		CarManager.getInstance().addCar(getAppSession(),
				CommonUtil.fileToBase64(path), addCarSaveTask);
	}
}
