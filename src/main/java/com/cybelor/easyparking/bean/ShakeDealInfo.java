/*
 * Holds one transaction record: its time, an int type, the amount changed, a description and a
 * remark. It is built either with the five-argument constructor or empty and then filled with
 * setters, and toString lists every field for logging.
 */
package com.cybelor.easyparking.bean;

/**
 * <b>项目名：</b> package com.cybelor.easyparking.bean.ShakeDealInfo.java <br/>
 * <b>类名称：</b> ShakeDealInfo<br/>
 * <b>类描述：</b> 摇一摇获取订单记录的数据<br/>
 */
public class ShakeDealInfo {

	/**
	 * 交易时间
	 */
	private String mDealTime;

	/**
	 * 交易类型
	 */
	private int mType;

	/**
	 * 变动金额
	 */
	private float mMoneyChange;

	/**
	 * 交易描述
	 */
	private String mDescription;

	/**
	 * 提现订单对应的备注
	 */
	private String mReamrk;

	/**
	 * Parameters are taken purely by position, and time, description and remark are all Strings,
	 * so swapping any two of them compiles and stores text in the wrong field.
	 */
	public ShakeDealInfo(String mDealTime, int mType, float mMoneyChange,
						 String mDescription, String mReamrk) {
		this.mDealTime = mDealTime;
		this.mType = mType;
		this.mMoneyChange = mMoneyChange;
		this.mDescription = mDescription;
		this.mReamrk = mReamrk;
	}

	public String getmDealTime() {
		return mDealTime;
	}

	public void setmDealTime(String mDealTime) {
		this.mDealTime = mDealTime;
	}

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	public float getmMoneyChange() {
		return mMoneyChange;
	}

	public void setmMoneyChange(float mMoneyChange) {
		this.mMoneyChange = mMoneyChange;
	}

	public String getmDescription() {
		return mDescription;
	}

	public void setmDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public String getmReamrk() {
		return mReamrk;
	}

	public void setmReamrk(String mReamrk) {
		this.mReamrk = mReamrk;
	}

	public ShakeDealInfo() {

	}

	/**
	 * Output has the form ShakeDealInfo [mDealTime=..., mType=2, mMoneyChange=5.0,
	 * mDescription=..., mReamrk=...], with the float amount printed by Float.toString and null
	 * fields printed as null.
	 */
	@Override
	public String toString() {
		return "ShakeDealInfo [mDealTime=" + mDealTime + ", mType=" + mType
				+ ", mMoneyChange=" + mMoneyChange + ", mDescription="
				+ mDescription + ", mReamrk=" + mReamrk + "]";
	}

}
