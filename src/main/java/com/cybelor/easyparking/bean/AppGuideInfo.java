/*
 * Carries five link strings for guide and help pages, each behind its own getter and setter with
 * no further logic. All five start as null and are returned exactly as they were last set, with no
 * check on their format or content.
 */
package com.cybelor.easyparking.bean;

/**
 * <b>项目名：</b> package com.cybelor.easyparking.bean.AppGuideInfo.java <br/>
 * <b>类名称：</b> AppGuideInfo<br/>
 * <b>类描述：</b> 发现页面<br/>
 */
public class AppGuideInfo {

	/**
	 * 免费停车活动说明
	 */
	private String mDescUrl;

	/**
	 * 停车补贴说明
	 */
	private String mSubsidyUrl;

	/**
	 * 免费停车提现说明
	 */
	private String mTakeMoneyUrl;

	/**
	 * 常见问题
	 */
	private String mQAUrl;

	/**
	 * 注册说明
	 */
	private String mRegistUrl;

	public String getmDescUrl() {
		return mDescUrl;
	}

	public void setmDescUrl(String descUrl) {
		this.mDescUrl = descUrl;
	}

	public String getmSubsidyUrl() {
		return mSubsidyUrl;
	}

	public void setmSubsidyUrl(String subsidyUrl) {
		this.mSubsidyUrl = subsidyUrl;
	}

	public String getmTakeMoneyUrl() {
		return mTakeMoneyUrl;
	}

	public void setmTakeMoneyUrl(String takeMoneyUrl) {
		this.mTakeMoneyUrl = takeMoneyUrl;
	}

	public String getmQAUrl() {
		return mQAUrl;
	}

	public void setmQAUrl(String qAUrl) {
		this.mQAUrl = qAUrl;
	}

	public String getmRegistUrl() {
		return mRegistUrl;
	}

	public void setmRegistUrl(String registUrl) {
		this.mRegistUrl = registUrl;
	}

}
