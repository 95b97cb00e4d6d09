/*
 * Carries one parking-time prompt: an int type, the prompt text, and two float amounts for a bonus
 * and the total fee. Each field is read and written only through its own getter and setter; the
 * numbers default to 0 and the text to null.
 */
package com.cybelor.easyparking.bean;

/**
 * <b>项目名：</b> package com.cybelor.easyparking.bean.ParkingTips.java <br/>
 * <b>类名称：</b> ParkingTips<br/>
 * <b>类描述：</b> 停车时间提示<br/>
 */
public class ParkingTips {
	/**
	 * 提示类型
	 */
	private int mParkingTipsType;

	/**
	 * 停车提示文本
	 */
	private String mParkingTips;

	/**
	 * 奖励金额
	 */
	private float mBonusMoney;

	/**
	 * 停车费用
	 */
	private float mTotleParkingMoney;

	public int getmParkingTipsType() {
		return mParkingTipsType;
	}

	public void setmParkingTipsType(int mParkingTipsType) {
		this.mParkingTipsType = mParkingTipsType;
	}

	public String getmParkingTips() {
		return mParkingTips;
	}

	public void setmParkingTips(String mParkingTips) {
		this.mParkingTips = mParkingTips;
	}

	public float getmBonusMoney() {
		return mBonusMoney;
	}

	public void setmBonusMoney(float mBonusMoney) {
		this.mBonusMoney = mBonusMoney;
	}

	public float getmTotleParkingMoney() {
		return mTotleParkingMoney;
	}

	public void setmTotleParkingMoney(float mTotleParkingMoney) {
		this.mTotleParkingMoney = mTotleParkingMoney;
	}

}
