/*
 * Describes an application version as reported for update checks: whether to update, the display
 * version string, the numeric version, the change notes and the download location. An instance is
 * built whole by the five-argument constructor or filled by setters after the no-argument
 * constructor. The boolean getter is named ismIsUpdate rather than a get-prefixed form.
 */
package com.cybelor.easyparking.bean;

/**
 * apk信息
 */
public class VersionInfo {
	
	/** 是否更新 */
	private boolean mIsUpdate;
	
	/** 版本号（如1.0.0） */
	private String mVersionString;

	/** 版本号  */
	private int mVersionNumber;

	/** 更新内容 */
	private String mContent;
	
	/** 下载地址 */
	private String mBundlePath;
	

	public VersionInfo() {
		super();
	}

	/**
	 * Arguments map in order to update flag, version string, version number, notes and download
	 * path.
	 */
	public VersionInfo(boolean isUpdate, String versionString,
			int versionNumber, String content, String bundlePath) {
		mIsUpdate = isUpdate;
		mVersionString = versionString;
		mVersionNumber = versionNumber;
		mContent = content;
		mBundlePath = bundlePath;
	}

	public boolean ismIsUpdate() {
		return mIsUpdate;
	}

	public void setmIsUpdate(boolean mIsUpdate) {
		this.mIsUpdate = mIsUpdate;
	}

	public String getmVersionString() {
		return mVersionString;
	}

	public void setmVersionString(String mVersionString) {
		this.mVersionString = mVersionString;
	}

	public int getmVersionNumber() {
		return mVersionNumber;
	}

	public void setmVersionNumber(int mVersionNumber) {
		this.mVersionNumber = mVersionNumber;
	}

	public String getmContent() {
		return mContent;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	public String getmBundlePath() {
		return mBundlePath;
	}

	public void setmBundlePath(String mBundlePath) {
		this.mBundlePath = mBundlePath;
	}
}
