/*
 * Holds a parking account balance as a float together with two page links, each with a getter and
 * setter. The balance is 0 until setmMoney is called, and the links are null until set.
 */
package com.cybelor.easyparking.bean;

/**
 * <b>项目名：</b> package com.cybelor.easyparking.bean.ParkingAccountInfo.java <br/>
 * <b>类名称：</b> ParkingAccountInfo<br/>
 * <b>类描述：</b> 停车账户信息<br/>
 */
public class ParkingAccountInfo {

	/**
	 * 停车账户余额
	 */
	private float mMoney;

	/**
	 * 活动赚钱页面URL
	 */
	private String mMakeMoneyDescUrl;

	/**
	 * 泊车人使用指南
	 */
	private String mGuideUrl;

	public String getMakeMoneyDescUrl() {
		return mMakeMoneyDescUrl;
	}

	public void setMakeMoneyDescUrl(String makeMoneyDescUrl) {
		this.mMakeMoneyDescUrl = makeMoneyDescUrl;
	}

	public float getmMoney() {
		return mMoney;
	}

	public void setmMoney(float mMoney) {
		this.mMoney = mMoney;
	}

	public String getmGuideUrl() {
		return mGuideUrl;
	}

	public void setmGuideUrl(String mGuideUrl) {
		this.mGuideUrl = mGuideUrl;
	}

}
