/*
 * Lists the user's cars and, when started with "is_select" set to true, lets the caller pick one.
 * Car data is requested from CarManager.fetchCarList through a MyCarsLoadTask holding this
 * activity. The add button, the bind button and a clickable phrase in the tips text each open
 * AddCarRegistrationActivity with request code 77. A RESULT_OK returned under that code triggers
 * loadCars again. Outside select mode, tapping a car opens its licence image in
 * ImagePagerActivity.
 */
package com.cybelor.easyparking.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.adapter.CarListAdapter;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.CarManager;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.bean.CarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 类作用描述 类功能描述： 我的车辆列表页
 * 
 */
public class MyCarsActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, CommonTitle.OnTitleClickListener {
	/** 车辆数据集合 */
	List<CarInfo> cars = new ArrayList<CarInfo>();
	/** 是否为选择模式 */
	boolean isSelectMode = false;

	/** 车辆列表 */
	ListView carList;
	/** 绑定车牌view：绑定车牌按钮/图片/文字说明 */
	View sampleTipsLayout;
	/** 添加车辆信息按钮 */
	Button addCarButton;
	/** 车辆列表的配置器 */
	CarListAdapter carAdapter;

	/** 绑定车牌按钮 */
	private Button bindButton;

	/** 车牌识图片说明 */
	private TextView tipsText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_my_car);

		isSelectMode = getIntent().getBooleanExtra("is_select", false);

		CommonTitle commonTitle = (CommonTitle) findViewById(R.id.common_title);
		commonTitle.setOnTitleClickListener(this);

		sampleTipsLayout = findViewById(R.id.sample_tips_layout);
		tipsText = (TextView) findViewById(R.id.tips_text);
		// A transparent highlight stops the tapped link phrase from painting a coloured
		// background.
		tipsText.setHighlightColor(getResources().getColor(
				android.R.color.transparent));

		// The phrase is padded with spaces, and the span covers the whole padded string, spaces
		// included.
		String msg = " " + getString(R.string.bind_car_lisence) + "  ";
		SpannableString licence = new SpannableString(msg);
		licence.setSpan(new LicenseSpan(msg, this), 0, msg.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


		// Order builds the sentence: the first tip text, then the clickable phrase, then the
		// second tip text.
		tipsText.setText(R.string.pls_car_select_lisence);

		tipsText.append(licence);

		tipsText.append(getString(R.string.pls_car_select_lisence2));

		// Without LinkMovementMethod the ClickableSpan would not receive taps.
		tipsText.setMovementMethod(LinkMovementMethod.getInstance());

		addCarButton = (Button) findViewById(R.id.add_car_btn);
		addCarButton.setOnClickListener(this);

		bindButton = (Button) findViewById(R.id.bind_button);
		bindButton.setOnClickListener(this);

		// The adapter is given the same cars list and the select-mode flag, so the list shows what
		// onItemClick indexes.
		carAdapter = new CarListAdapter(this, cars, isSelectMode);
		carList = (ListView) findViewById(R.id.my_car_content);
		carList.setAdapter(carAdapter);
		carList.setOnItemClickListener(this);

		if (isSelectMode) {
			// In select mode only the add button is hidden; the bind button stays active.
			addCarButton.setVisibility(View.GONE);
		}
		//加载车辆数据
		loadCars();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK return from registration reloads; a cancelled registration leaves the list as
		// it is.
		if (requestCode == 77
				&& resultCode == Activity.RESULT_OK) {
			loadCars();
		}
	}

	@Override
	public void onTitleClick(int titleId) {
		switch (titleId) {
		case 1:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bind_button:
		case R.id.add_car_btn:
			Intent registration = new Intent(this,
					AddCarRegistrationActivity.class);
			startActivityForResult(registration,
					77);
			break;
		default:
			break;
		}
	}


	private void loadCars() {
		MyCarsLoadTask myCarsLoadTask = new MyCarsLoadTask(this, this);
		CarManager.getInstance()
            .fetchCarList(getAppSession(), myCarsLoadTask);
	}

	@Override
	public void onItemClick(AdapterView<?> adaptView, View view, int position,
			long id) {
		// position indexes cars directly, so cars must hold the same rows the adapter is showing.
		CarInfo car = cars.get(position);

		if (isSelectMode) {
			// Unpublished cars cannot be chosen; the user sees a toast and the screen stays open.
			if (car.getmStatus() == CarInfo.STATUS_UNPUBLISHED) {
				Toast.makeText(this, R.string.car_cannot_select_tips,
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				// The caller gets the car's pid and licence image URL under "car_pid" and
				// "car_url".
				intent.putExtra("car_pid", car.getmPid());
				intent.putExtra("car_url", car.getmVehicleLicensImgeUrl());
				setResult(Activity.RESULT_OK, intent);
				// 将选择信息返回
				finish();
			}
		} else {
			// A one-element array with index 0 matches the "image_urls" and "image_index" extras
			// that ImagePagerActivity reads.
			String[] urls = new String[1];
			urls[0] = car.getmVehicleLicensImgeUrl();
			Intent imagesIntent = new Intent(MyCarsActivity.this,
					ImagePagerActivity.class);
			imagesIntent.putExtra("image_urls", urls);
			imagesIntent.putExtra("image_index", 0);
			startActivity(imagesIntent);
		}
	}

	/**
	 * 类作用描述 类功能描述：点击文字后跳转到添加车辆页
	 */
	class LicenseSpan extends ClickableSpan {
		String text;
		Context context;

		public LicenseSpan(String text, Context context) {
			this.text = text;
			this.context = context;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Underline and other defaults are not applied because super is not called.
			ds.setColor(Color.YELLOW);
		}

		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(context,
					AddCarRegistrationActivity.class);
			// This calls the enclosing activity's startActivityForResult, so the result returns to
			// onActivityResult under 77, as it does for the buttons.
			startActivityForResult(intent, 77);
		}

	}

}
