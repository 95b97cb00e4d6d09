/*
 * Handles the ad list reply for the lucky-draw screen. It copies the ads into the activity's
 * advInfos and builds a fresh tipViews list with one stretched ImageView per ad, or a single logo
 * view when the list is empty. Each ad view opens its page through FightLuckAdClickListener and
 * gets its image from ImageLoader, with the banner drawable as the default. The views are then
 * handed to imageScroll to rotate.
 */
package com.cybelor.easyparking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.AdvInfo;
import com.cybelor.easyparking.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class FightLuckAdTask extends RequestHandler<Void, Void, List<AdvInfo>> {

	final FightLuckActivity fightLuckActivity;

	FightLuckAdTask(FightLuckActivity fightLuckActivity, BaseActivity baseActivity) {
		super(baseActivity);
		this.fightLuckActivity = fightLuckActivity;
	}

	/**
	 * Overridden as empty so that this request shows no progress indicator from the base handler.
	 */
	@Override
	public void showProgress() {

	}

	@Override
	public void onSuccess(List<AdvInfo> result) {
		// advInfos is refreshed only when the activity has already created the list; tipViews
		// below is rebuilt either way.
		if (fightLuckActivity.advInfos != null) {
			fightLuckActivity.advInfos.clear();
			fightLuckActivity.advInfos.addAll(result);
		}
		fightLuckActivity.tipViews = new ArrayList<View>();
		// With no ads, a single logo placeholder is shown; one view never rotates.
		if (result.size() == 0) {
			ImageView logoView = new ImageView(
					fightLuckActivity.getApplicationContext());
			logoView.setImageResource(R.drawable.about_logo);
			logoView.setScaleType(ScaleType.FIT_XY);
			fightLuckActivity.tipViews.add(logoView);
			// The placeholder's listener does nothing when clicked.
			logoView.setOnClickListener(new FightLuckEmptyAdListener(this));
		} else {
			for (AdvInfo advInfo : result) {
				ImageView imageView = new ImageView(
						fightLuckActivity.getApplicationContext());
				imageView.setOnClickListener(new FightLuckAdClickListener(this,advInfo));
				ImageLoader.display(fightLuckActivity.getApplicationContext(),
						advInfo.getmImgUrl(), R.drawable.banner, imageView);

				imageView.setScaleType(ScaleType.FIT_XY);
				fightLuckActivity.tipViews.add(imageView);
			}
		}
		// Rotates the ad images every 3000 ms, with its bottom indicator
		// item and icons.
		fightLuckActivity.imageScroll.setup(fightLuckActivity, fightLuckActivity.tipViews,
				3000, true, fightLuckActivity.adIndicatorLayout,
				R.layout.ad_bottom_item, R.id.ad_item_v,
				R.drawable.jd_tubiao, R.drawable.jd_tu_2);
	}

}
