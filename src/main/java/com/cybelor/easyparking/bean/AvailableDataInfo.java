/*
 * Pairs one date string with the list of time strings available on that date, built either by the
 * two-argument constructor or empty and then filled through setters.
 */
package com.cybelor.easyparking.bean;

import java.util.List;

/**
 * <b>项目名：</b> package com.cybelor.easyparking.bean.AvailableDataInfo.java
 * <br/>
 * <b>类名称：</b> AvailableDataInfo<br/>
 * <b>类描述：</b> 可停车的日期和时间 <br/>
 */
public class AvailableDataInfo {

	/**
	 * 日期
	 */
	private String mDate;

	/**
	 * 可以停车的时间
	 */
	private List<String> mAvailableTime;

	/**
	 * The list is stored as the same reference the caller passed, so later changes the caller
	 * makes to that list, or to the one returned by getmAvailableTime, show up in this object too.
	 */
	public AvailableDataInfo(String date, List<String> availableTime) {
		this.mDate = date;
		this.mAvailableTime = availableTime;
	}

	public AvailableDataInfo() {

	}

	public String getmDate() {
		return mDate;
	}

	public void setmDate(String mDate) {
		this.mDate = mDate;
	}

	public List<String> getmAvailableTime() {
		return mAvailableTime;
	}

	public void setmAvailableTime(List<String> mAvailableTime) {
		this.mAvailableTime = mAvailableTime;
	}

}
