/*
 * Records one account transaction: its description, time, unique code, an int type, the amount
 * changed, the balance afterwards, and a remark for withdrawal orders. Each of these is reached
 * only through a plain getter and setter pair.
 */
package com.cybelor.easyparking.bean;

public class DealInfo {

	/**
	 * 交易描述
	 */
	private String mDescription;

	/**
	 * 交易时间
	 */
	private String mDealTime;

	/**
	 * 交易记录唯一标识
	 */
	private String mDealCode;

	/**
	 * 交易类型
	 */
	private int mType;

	/**
	 * 变动金额
	 */
	private float mMoneyChange;

	/**
	 * 变动后余额
	 */
	private float mRemainMoney;

	/**
	 * 提现订单对应的备注
	 */
	private String mReamrk;

	public String getmDescription() {
		return mDescription;
	}

	public void setmDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public String getmDealTime() {
		return mDealTime;
	}

	public void setmDealTime(String mDealTime) {
		this.mDealTime = mDealTime;
	}

	public String getmDealCode() {
		return mDealCode;
	}

	public void setmDealCode(String mDealCode) {
		this.mDealCode = mDealCode;
	}

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	/**
	 * Amounts are float, so a value such as 0.1 is kept as the nearest binary fraction rather than
	 * exactly, and sums built from these getters can drift by small amounts.
	 */
	public float getmMoneyChange() {
		return mMoneyChange;
	}

	public void setmMoneyChange(float mMoneyChange) {
		this.mMoneyChange = mMoneyChange;
	}

	public float getmRemainMoney() {
		return mRemainMoney;
	}

	public void setmRemainMoney(float mRemainMoney) {
		this.mRemainMoney = mRemainMoney;
	}

	public String getmReamrk() {
		return mReamrk;
	}

	public void setmReamrk(String mReamrk) {
		this.mReamrk = mReamrk;
	}

}
