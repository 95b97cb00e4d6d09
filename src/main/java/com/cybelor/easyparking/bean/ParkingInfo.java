/*
 * Describes one parked vehicle's record: an id, a status code, an amount, coordinates with a
 * radius, an address, a request date and two remarks. The class has only the implicit no-argument
 * constructor, so every field is set through its setter, and nothing is derived or validated.
 */
package com.cybelor.easyparking.bean;

/**
 * <b>项目名：</b> package com.cybelor.easyparking.bean.ParkingInfo.java <br/>
 * <b>类名称：</b> ParkingInfo<br/>
 * <b>类描述：</b> 停车信息<br/>
 */
public class ParkingInfo {

	/**
	 * Boxed, so it is null until setmMoney runs, and assigning getmMoney to a primitive double
	 * before then throws NullPointerException.
	 */
	private Double mMoney;

	private String mPid;

	private int mStatus;

	/**
	 * 车辆所在纬度
	 */
	private double mLatitude;

	/**
	 * 车辆所在经度
	 */
	private double mLontitude;

	/**
	 * 车辆所在半径
	 */
	private String mRadius;

	/**
	 * 车辆所在地址
	 */
	private String mAddressStr;

	/**
	 * 请求日期
	 */
	private String mDate;

	/**
	 * 备注
	 */
	private String mRemark;

	/**
	 * 拍照上传停车位对应备注
	 */
	private String mSARemark;

	public Double getmMoney() {
		return mMoney;
	}

	public void setmMoney(Double mMoney) {
		this.mMoney = mMoney;
	}

	public String getPid() {
		return mPid;
	}

	public void setPid(String pid) {
		this.mPid = pid;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	/**
	 * Latitude and longitude default to 0.0, so an unset record reads as a real coordinate rather
	 * than as a missing one.
	 */
	public double getLatitude() {
		return mLatitude;
	}

	public void setLatitude(double latitude) {
		this.mLatitude = latitude;
	}

	public double getLontitude() {
		return mLontitude;
	}

	public void setLontitude(double lontitude) {
		this.mLontitude = lontitude;
	}

	public String getRadius() {
		return mRadius;
	}

	public void setRadius(String radius) {
		this.mRadius = radius;
	}

	public String getAddressStr() {
		return mAddressStr;
	}

	public void setAddressStr(String addressStr) {
		this.mAddressStr = addressStr;
	}

	public String getDate() {
		return mDate;
	}

	public void setDate(String date) {
		this.mDate = date;
	}

	public String getRemark() {
		return mRemark;
	}

	public void setRemark(String remark) {
		this.mRemark = remark;
	}

	public String getSARemark() {
		return mSARemark;
	}

	public void setSARemark(String sARemark) {
		this.mSARemark = sARemark;
	}

}
