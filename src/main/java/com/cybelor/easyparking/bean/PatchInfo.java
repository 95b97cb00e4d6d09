/*
 * Describes an available update patch: a flag, an int version number and a download path. It has
 * plain getter and setter pairs and a toString for logging.
 */
package com.cybelor.easyparking.bean;

/**
 * <b>项目名：</b> package com.cybelor.easyparking.bean.PatchInfo.java <br/>
 * <b>类名称：</b> PatchInfo<br/>
 * <b>类描述：</b>更新补丁信息<br/>
 */
public class PatchInfo {

	/**
	 * true为有更新，反之false
	 */
	private boolean mIsUpdate;

	/**
	 * 版本号
	 */
	private int mVersionNumber;

	/**
	 * 补丁文件下载链接
	 */
	private String mDownloadPath;

	public boolean ismIsUpdate() {
		return mIsUpdate;
	}

	public void setmIsUpdate(boolean mIsUpdate) {
		this.mIsUpdate = mIsUpdate;
	}

	public int getmVersionNumber() {
		return mVersionNumber;
	}

	public void setmVersionNumber(int mVersionNumber) {
		this.mVersionNumber = mVersionNumber;
	}

	public String getmDownloadPath() {
		return mDownloadPath;
	}

	public void setmDownloadPath(String mDownloadPath) {
		this.mDownloadPath = mDownloadPath;
	}

	/**
	 * Produces text such as mIsUpdate = true  mVersionNumber = 3  mDownloadPath = null, with two
	 * spaces between entries.
	 */
	@Override
	public String toString() {

		return "mIsUpdate = " + mIsUpdate + "  mVersionNumber = "
				+ mVersionNumber + "  mDownloadPath = " + mDownloadPath;
	}

}
