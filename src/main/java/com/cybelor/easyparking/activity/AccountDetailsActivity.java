/*
 * Hosts three account-detail lists in a ViewPager and keeps it in step with a three-button
 * RadioGroup. Swiping is disabled, so pages change only when a radio button is checked.
 * onCheckedChanged maps the button to a page, and onPageSelected checks the matching button back.
 * Both mappings assume the fragment order added in onCreate: all, uploaded, account.
 */
package com.cybelor.easyparking.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.base.widget.CommonTitle.OnTitleClickListener;
import com.cybelor.easyparking.fragment.AccountDetailsFragment;
import com.cybelor.easyparking.park.adapter.ParkViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailsActivity extends BaseFragmentActivity implements
		OnPageChangeListener, OnCheckedChangeListener, OnTitleClickListener {

	private ViewPager viewPager;
	private RadioGroup radioGroup;
	private CommonTitle titleBar;
	/**
	 * A fragment's index in this list is the page index both radio mappings use.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_details);
		viewPager = (ViewPager) findViewById(R.id.park_viewpager);
		radioGroup = (RadioGroup) findViewById(R.id.park_radiogroup);
		titleBar = (CommonTitle) findViewById(R.id.common_title);
		titleBar.setOnTitleClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		AccountDetailsFragment parkAll = new AccountDetailsFragment(
				AccountDetailsFragment.TYPE_ALL);
		AccountDetailsFragment parkUp = new AccountDetailsFragment(
				AccountDetailsFragment.TYPE_UPLOADED);
		AccountDetailsFragment parkAccount = new AccountDetailsFragment(
				AccountDetailsFragment.TYPE_ACCOUNT);
		fragments.add(parkAll);
		fragments.add(parkUp);
		fragments.add(parkAccount);
		ParkViewPagerAdapter adapter = new ParkViewPagerAdapter(getSupportFragmentManager(),
				fragments);
		// 禁止手势滑动翻页
		viewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch before the pager sees it, so the pager
				// cannot be dragged, while setCurrentItem still works.
				return true;
			}
		});
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Also claims any touch event the activity receives that no view consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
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
		// Reads the pager's current item, which equals the selected position once the change is
		// applied. Checking a button also fires onCheckedChanged, which stops at its guard.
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
		// An unknown button id falls back to page 0.
		int position = 0;
		switch (checkedId) {
		case R.id.park_all_btn:
			position = 0;
			break;
		case R.id.park_uploaded_btn:
			position = 1;
			break;
		case R.id.park_account_btn:
			position = 2;
			break;
		}
		// Skipping setCurrentItem when already on the page keeps the pager and the radio group
		// from driving each other again.
		if (viewPager.getCurrentItem() != position) {
			viewPager.setCurrentItem(position);
		}
	}

	@Override
	public void onTitleClick(int index) {
		if (index == 1) {
			finish();
		}
	}

}
