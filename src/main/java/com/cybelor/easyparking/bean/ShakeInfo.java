/*
 * Holds one draw result as a serializable value: a type code, the prize amount and the number of
 * draws still left. Fields are filled either by the three-argument constructor or by the
 * no-argument constructor followed by setters.
 */
package com.cybelor.easyparking.bean;

import java.io.Serializable;

public class ShakeInfo implements Serializable{
	private int mType;
	private Double mMoney;//获奖金额
	private int mRemainderTimes;//剩余摇奖次数
	public int getmType() {
		return mType;
	}
	
	public void setmType(int mType) {
		this.mType = mType;
	}

	public Double getmMoney() {
		return mMoney;
	}

	public void setmMoney(Double money) {
		this.mMoney =money;
	}
	/**
	 * @return 剩余摇奖次数
	 */
	public int getRemainderTimes() {
		return mRemainderTimes;
	}
	public void setRemainderTimes(int remainderTimes) {
		this.mRemainderTimes = remainderTimes;
	}

	public ShakeInfo(int mType, Double mMoney, int mRemainderTimes) {
		super();
		this.mType = mType;
		this.mMoney = mMoney;
		this.mRemainderTimes = mRemainderTimes;
	}
	public ShakeInfo() {
		
	}

	@Override
	public String toString() {
		// mMoney is a boxed Double, so before it is set this prints "mMoney=null".
		return "ShakeInfo [mType=" + mType + ", mMoney=" + mMoney
				+ ", mRemainderTimes=" + mRemainderTimes + "]";
	}

}
