/*
 * Shows a swipeable pager of full-size images whose URLs arrive in the "image_urls" intent extra,
 * opening at "image_index". The private adapter creates one ImageDetailFragment per URL. The
 * current page is saved under "STATE_POSITION" and, after recreation, takes precedence over the
 * intent's index.
 */
package com.cybelor.easyparking.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.fragment.ImageDetailFragment;
import com.cybelor.easyparking.widget.HackyViewPager;

/**
 * 类作用描述 类功能描述： 图片展示
 * 
 */
public class ImagePagerActivity extends BaseFragmentActivity {
	private int currentIndex;
	HackyViewPager pager;
	TextView indicator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail_pager);

		// Defaults to the first page when the caller sends no index.
		currentIndex = getIntent().getIntExtra("image_index", 0);
		String[] urls = getIntent().getStringArrayExtra("image_urls");

		pager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter adapter = new ImagePagerAdapter(
				getSupportFragmentManager(), urls);
		pager.setAdapter(adapter);
		indicator = (TextView) findViewById(R.id.indicator);
		// The indicator stays hidden, although its text is still filled with page 1 and the total
		// page count.
		indicator.setVisibility(View.GONE);
		// Indicator text
		CharSequence text = getString(R.string.viewpager_indicator, 1, pager
				.getAdapter().getCount());
		indicator.setText(text);
		// Page change listener
		pager.setOnPageChangeListener(new ImagePagerPageListener(this));
		// Restore saved position
		if (savedInstanceState != null) {
			// A saved position, present only after recreation, overrides the index from the
			// intent.
			currentIndex = savedInstanceState.getInt(
					"STATE_POSITION");
		}
		pager.setCurrentItem(currentIndex);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public String[] imageUrls;

		public ImagePagerAdapter(FragmentManager fm, String[] imageUrls) {
			super(fm);
			this.imageUrls = imageUrls;
		}

		@Override
		public int getCount() {
			// A missing URL array yields zero pages instead of a null dereference.
			return imageUrls == null ? 0 : imageUrls.length;
		}

		@Override
		public Fragment getItem(int position) {
			// The pager only asks for positions from 0 to getCount() - 1, so the index stays
			// within the array.
			String url = imageUrls[position];
			return ImageDetailFragment.newInstance(url);
		}

	}

}
