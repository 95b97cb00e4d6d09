package com.cybelor.easyparking.bean;

/**
 * 交通违章 本地缓存信息
 */
public class TrafficViolationInfo {
	/** 缓存的图片名称 */
	private String mImgUrl;
	/** 提交缓存的时间 */
	private String mUpdateDate;
	private String mRemark;
	/** 提交状态 */
	private int mStatus;

	/**
	 * Nothing here checks values. All fields start null or zero and setters store exactly what
	 * they are given, null included.
	 */
	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int mStatus) {
		this.mStatus = mStatus;
	}
	/**
	 * 缓存的图片名称
	 * @return mImgUrl
	 */
	public String getImgUrl() {
		return mImgUrl;
	}

	/**
	 * 缓存的图片名称
	 * @param mImgUrl - 图片名称
	 */
	public void setImgUrl(String mImgUrl) {
		this.mImgUrl = mImgUrl;
	}

	/**
	 * 缓存时间
	 * @return mUpdateDate
	 */
	public String getUpdateDate() {
		return mUpdateDate;
	}

	/**
	 * 缓存时间
	 * @param mUpdateDate - 缓存时间
	 */
	public void setUpdateDate(String mUpdateDate) {
		this.mUpdateDate = mUpdateDate;
	}

	public String getRemark() {
		return mRemark;
	}

	public void setRemark(String mRemark) {
		this.mRemark = mRemark;
	}
}
