/*
 * Carries the phone, email and customer name a user has on record for verification. The values are
 * set all at once by the three-argument constructor or one by one through the m-prefixed setters,
 * and unset fields stay null.
 */
package com.cybelor.easyparking.bean;

public class UserVerifyInfo {
	private String mVerifyPhone;
	private String mVerifyEmail;
	private String mCustomerName;
	public UserVerifyInfo() {
		super();
	}
	public UserVerifyInfo(String verifyPhone, String verifyEmail,
			String customerName) {
		this.mVerifyPhone = verifyPhone;
		this.mVerifyEmail = verifyEmail;
		this.mCustomerName = customerName;
	}
	public String getmVerifyPhone() {
		return mVerifyPhone;
	}
	public void setmVerifyPhone(String verifyPhone) {
		this.mVerifyPhone = verifyPhone;
	}
	public String getmVerifyEmail() {
		return mVerifyEmail;
	}
	public void setmVerifyEmail(String verifyEmail) {
		this.mVerifyEmail = verifyEmail;
	}
	public String getmCustomerName() {
		return mCustomerName;
	}
	public void setmCustomerName(String customerName) {
		this.mCustomerName = customerName;
	}
}
