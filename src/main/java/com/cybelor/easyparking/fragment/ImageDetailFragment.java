/*
 * One page of an image viewer. newInstance stores the URL in the arguments, and onCreateView
 * passes that URL, the car_registration drawable and the page's ImageView to ImageLoader.display.
 */
package com.cybelor.easyparking.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.util.ImageLoader;

/**
 * 图片浏览页的一页：显示 url 指向的图片
 */
public class ImageDetailFragment extends Fragment {

	/**
	 * Create pages with this factory: onCreateView reads the "url" argument and calls getString on
	 * getArguments(), which throws if no arguments were set.
	 */
	public static ImageDetailFragment newInstance(String url) {
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		// Loading starts in onCreateView, so it runs again each time this page's view is
		// recreated.
		ImageLoader.display(getActivity(), getArguments().getString("url"),
				R.drawable.car_registration, imageView);
		return view;
	}
}
