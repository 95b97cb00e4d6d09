/*
 * Read-only ad record of image URL, target page URL and title; there are no setters, and
 * BeanParser's key rule maps the fields to ImgUrl, ContentURL and Title.
 */
package com.cybelor.easyparking.bean;

/**
 * 广告信息（摇一摇页面、首页弹出广告）
 */
public class AdvInfo {

	/** 广告图片url */
	private String mImgUrl;

	/** 点击广告打开的页面url */
	private String mContentURL;

	/** 广告标题 */
	private String mTitle;

	public String getmImgUrl() {
		return mImgUrl;
	}

	public String getmContentURL() {
		return mContentURL;
	}

	public String getmTitle() {
		return mTitle;
	}
}
