/*
 * Plain holder for a remaining-times count, a money amount and a description link, filled either
 * by the three-argument constructor or by setters. It implements Serializable, so an instance can
 * be written and read whole with Java serialization.
 */
package com.cybelor.easyparking.bean;

import java.io.Serializable;

public class ActiveInfo implements Serializable {

	/**
	 * 剩余摇一摇次数
	 */
	private int mRemainderTimes;

	/**
	 * 悬浮栏金额
	 */
	private Double mMoney;

	/**
	 * 悬浮栏url
	 */
	private String mDescUrl;

	public int getRemainderTimes() {
		return mRemainderTimes;
	}

	public void setRemainderTimes(int remainderTimes) {
		this.mRemainderTimes = remainderTimes;
	}

	/**
	 * Returns the boxed value, which stays null when neither the full constructor nor setMoney
	 * supplied one, so unboxing it into a double would throw.
	 */
	public Double getMoney() {
		return mMoney;
	}

	public void setMoney(Double money) {
		this.mMoney = money;
	}

	public String getDescUrl() {
		return mDescUrl;
	}

	public void setDescUrl(String descUrl) {
		this.mDescUrl = descUrl;
	}

	public ActiveInfo() {

	}

	public ActiveInfo(int remainderTimes, Double money, String descUrl) {
		this.mRemainderTimes = remainderTimes;
		this.mMoney = money;
		this.mDescUrl = descUrl;
	}

	@Override
	public String toString() {
		return "ActiveInfo [mRemainderTimes=" + mRemainderTimes + ", mMoney="
				+ mMoney + ", mDescUrl=" + mDescUrl + "]";
	}

}
