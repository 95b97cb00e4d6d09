/*
 * Keeps the image pager's indicator text up to date. Each page selection formats the
 * viewpager_indicator string with a one-based position and the adapter's page count; scroll
 * callbacks are ignored.
 */
package com.cybelor.easyparking.activity;

import android.support.v4.view.ViewPager;

import com.cybelor.easyparking.R;

class ImagePagerPageListener implements ViewPager.OnPageChangeListener {

	final ImagePagerActivity activity;
	
	ImagePagerPageListener(ImagePagerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// For example, selecting position 0 of 5 pages passes 1 and 5 to the format string.
		String text = activity.getString(R.string.viewpager_indicator,
				position + 1, activity.pager.getAdapter().getCount());
		activity.indicator.setText(text);
	}
}
