/*
 * Stores a bank account's number, holder, bank, sub-branch and logo as plain strings behind
 * getters and setters. It is Serializable, so a filled instance can travel as one serialized
 * object.
 */
package com.cybelor.easyparking.bean;

import java.io.Serializable;

public class BankInfo implements Serializable {
	/**
	 * Fixed serialization version; changing it makes streams written with the old value fail to
	 * deserialize into this class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 银行账号
	 */
	private String mAccountNumber;

	/**
	 * 户主
	 */
	private String mHolder;

	/**
	 * 开户行
	 */
	private String mDepositBank;

	/**
	 * 银行logo
	 */
	private String mBankLogo;

	/**
	 * 开户行支行
	 */
	private String mSubBank;

	public String getAccountNumber() {
		return mAccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.mAccountNumber = accountNumber;
	}

	public String getHolder() {
		return mHolder;
	}

	public void setHolder(String holder) {
		this.mHolder = holder;
	}

	public String getDepositBank() {
		return mDepositBank;
	}

	public void setDepositBank(String depositBank) {
		this.mDepositBank = depositBank;
	}

	public String getBankLogo() {
		return mBankLogo;
	}

	public void setBankLogo(String bankLogo) {
		this.mBankLogo = bankLogo;
	}

	public String getmSubBank() {
		return mSubBank;
	}

	public void setmSubBank(String mSubBank) {
		this.mSubBank = mSubBank;
	}

}
