/*
 * Describes one registered vehicle: identifiers such as plate, engine and frame numbers, owner and
 * appearance details, dates, a licence image link, and an audit state with a review remark. The
 * three STATUS_ constants are the values that mStatus is described as holding. An instance is
 * built either empty and filled through setters, or through the fourteen-argument constructor,
 * which sets every field except the remark. No method checks or derives anything; each accessor
 * reads or writes exactly one field.
 */
package com.cybelor.easyparking.bean;

/**
 * <b>项目名：</b> package com.cybelor.easyparking.bean.CarInfo.java <br/>
 * <b>类名称：</b> CarInfo<br/>
 * <b>类描述：</b> 车辆信息<br/>
 */

public class CarInfo {

	/**
	 * 待审核
	 */
	public static final int STATUS_WAIT_AUDIT = 0;

	/**
	 * 已认证
	 */
	public static final int STATUS_ESTABLISH = 1;
	/**
	 * 未通过审核
	 */
	public static final int STATUS_UNPUBLISHED = 2;

	/**
	 * 主键
	 */
	private String mPid;

	/**
	 * 车牌号
	 */
	private String mPlateNumber;

	/**
	 * 发动机号
	 */
	private String mEngineNumber;

	/**
	 * 车架号
	 */
	private String mSkeletonNumber;

	/**
	 * 车辆标识
	 */
	private String mCarLogo;

	/**
	 * 品牌车型
	 */
	private String mBrandType;

	/**
	 * 车主姓名
	 */
	private String mOwner;

	/**
	 * 车辆颜色
	 */
	private String mColor;

	/**
	 * 车辆样式
	 */
	private String mStyle;

	/**
	 * 审核状态：0-待审核，1-已认证，2-未通过
	 */
	private int mStatus;

	/**
	 * 注册日期
	 */
	private String mRegisterDate;

	/**
	 * 建议项目
	 */
	private String mSuggestProject;

	/**
	 * 行驶证图片路径
	 */
	private String mVehicleLicensImgeUrl;

	/**
	 * 创建日期
	 */
	private String mCreateDate;

	/**
	 * 审核描述
	 */
	private String mRemark;

	/**
	 * Leaves every string null and mStatus at 0, which equals STATUS_WAIT_AUDIT, so a fresh object
	 * reads as waiting for audit until setmStatus changes it.
	 */
	public CarInfo() {

	}

	/**
	 * Arguments are taken purely by position, and most are Strings, so swapping two of them, for
	 * example color and style, still compiles and silently stores each value in the other's field.
	 * mRemark is not a parameter and stays null until setmRemark is called.
	 */
	public CarInfo(String pid, String plateNumber, String engineNumber,
			String skeletonNumber, String carLogo, String brandType,
			String owner, String color, String style, int status,
			String registerDate, String suggestProject,
			String vehicleLicensImgeUrl, String createDate) {
		this.mPid = pid;
		this.mPlateNumber = plateNumber;
		this.mEngineNumber = engineNumber;
		this.mSkeletonNumber = skeletonNumber;
		this.mCarLogo = carLogo;
		this.mBrandType = brandType;
		this.mOwner = owner;
		this.mColor = color;
		this.mStyle = style;
		this.mStatus = status;
		this.mRegisterDate = registerDate;
		this.mSuggestProject = suggestProject;
		this.mVehicleLicensImgeUrl = vehicleLicensImgeUrl;
		this.mCreateDate = createDate;
	}

	public String getmPid() {
		return mPid;
	}

	public void setmPid(String mPid) {
		this.mPid = mPid;
	}

	public String getmPlateNumber() {
		return mPlateNumber;
	}

	public void setmPlateNumber(String mPlateNumber) {
		this.mPlateNumber = mPlateNumber;
	}

	public String getmEngineNumber() {
		return mEngineNumber;
	}

	public void setmEngineNumber(String mEngineNumber) {
		this.mEngineNumber = mEngineNumber;
	}

	public String getmSkeletonNumber() {
		return mSkeletonNumber;
	}

	public void setmSkeletonNumber(String mSkeletonNumber) {
		this.mSkeletonNumber = mSkeletonNumber;
	}

	public String getmCarLogo() {
		return mCarLogo;
	}

	public void setmCarLogo(String mCarLogo) {
		this.mCarLogo = mCarLogo;
	}

	public String getmBrandType() {
		return mBrandType;
	}

	public void setmBrandType(String mBrandType) {
		this.mBrandType = mBrandType;
	}

	public String getmOwner() {
		return mOwner;
	}

	public void setmOwner(String mOwner) {
		this.mOwner = mOwner;
	}

	public String getmColor() {
		return mColor;
	}

	public void setmColor(String mColor) {
		this.mColor = mColor;
	}

	public String getmStyle() {
		return mStyle;
	}

	public void setmStyle(String mStyle) {
		this.mStyle = mStyle;
	}

	public int getmStatus() {
		return mStatus;
	}

	/**
	 * Accepts any int with no range check, so values other than 0, 1 and 2 are stored and later
	 * returned unchanged by getmStatus.
	 */
	public void setmStatus(int mStatus) {
		this.mStatus = mStatus;
	}

	public String getmRegisterDate() {
		return mRegisterDate;
	}

	public void setmRegisterDate(String mRegisterDate) {
		this.mRegisterDate = mRegisterDate;
	}

	public String getmSuggestProject() {
		return mSuggestProject;
	}

	public void setmSuggestProject(String mSuggestProject) {
		this.mSuggestProject = mSuggestProject;
	}

	public String getmVehicleLicensImgeUrl() {
		return mVehicleLicensImgeUrl;
	}

	public void setmVehicleLicensImgeUrl(String mVehicleLicensImgeUrl) {
		this.mVehicleLicensImgeUrl = mVehicleLicensImgeUrl;
	}

	public String getmCreateDate() {
		return mCreateDate;
	}

	public void setmCreateDate(String mCreateDate) {
		this.mCreateDate = mCreateDate;
	}

	public String getmRemark() {
		return mRemark;
	}

	public void setmRemark(String mRemark) {
		this.mRemark = mRemark;
	}

}
