/*
 * Hosts three record lists in a ViewPager and keeps the pager in step with a radio group of tab
 * buttons. Pages are ordered all, uploaded, to-account, and both listeners map page index to
 * button id in that same order, so reordering the fragments means changing both switch statements.
 * Swipes on the pager are swallowed, so pages change only through the radio buttons.
 */
package com.cybelor.easyparking.park.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.RadioGroup;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.park.adapter.ParkViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车记录
 */
public class ParkRecordActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener,
		CommonTitle.OnTitleClickListener {

	private CommonTitle titleBar;
	/**
	 * Each fragment's index in this list is its page index, which both listeners below rely on.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	private ViewPager viewPager;
	private RadioGroup radioGroup;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_record);

		viewPager = (ViewPager) findViewById(R.id.park_viewpager);
		radioGroup = (RadioGroup) findViewById(R.id.park_radiogroup);
		titleBar = (CommonTitle) findViewById(R.id.common_title);
		titleBar.setOnTitleClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		ParkRecordAllFragment allFragment = new ParkRecordAllFragment();
		ParkRecordToAccountFragment accountFragment = new ParkRecordToAccountFragment();
		ParkRecordUploadedFragment uploadedFragment = new ParkRecordUploadedFragment();
		fragments.add(allFragment);
		// The uploaded fragment is added before the account fragment even though it is created
		// after it; the button mapping depends on this order.
		fragments.add(uploadedFragment);
		fragments.add(accountFragment);

		ParkViewPagerAdapter adapter = new ParkViewPagerAdapter(
				getSupportFragmentManager(), fragments);

		// The listener returns true for every touch, so the pager never receives drags and cannot
		// be swiped.
		viewPager.setOnTouchListener(new ParkRecordTouchListener(this));
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch that reaches the activity is reported as consumed.
		return true;

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		// Uses the pager's current item rather than the position argument. Checking a button fires
		// onCheckedChanged, which sees the same index and leaves the pager alone.
		switch (viewPager.getCurrentItem()) {
		case 0:
			radioGroup.check(R.id.park_all_btn);
			break;

		case 1:
			radioGroup.check(R.id.park_uploaded_btn);
			break;

		case 2:
			radioGroup.check(R.id.park_account_btn);
			break;

		default:
			break;

		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An unknown button id keeps index 0 and selects the first page.
		int index = 0;
		switch (checkedId) {
		case R.id.park_all_btn:
			index = 0;
			break;
		case R.id.park_uploaded_btn:
			index = 1;
			break;
		case R.id.park_account_btn:
			index = 2;
			break;
		default:
			break;
		}

		// This guard keeps a check made by onPageSelected from setting the pager again.
		if (viewPager.getCurrentItem() != index)
			viewPager.setCurrentItem(index);
	}

	@Override
	public void onTitleClick(int index) {
		// Title index 1 closes the screen; any other index is ignored.
		if (index == 1) {
			finish();
		}
	}
}
