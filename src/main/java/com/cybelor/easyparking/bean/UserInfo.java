/*
 * Holds a user account's identity and profile strings: login id, token, name, phone, email,
 * nickname, remark and avatar address. Every field starts null and changes only through its own
 * setter. There is no constructor other than the default, so callers fill an instance field by
 * field. Accessors drop the m prefix of the field names, and setters store the given string as is
 * without checking or trimming it.
 */
package com.cybelor.easyparking.bean;

/**
 * 用户帐号信息
 */
public class UserInfo {
    
    /** 登录标识 */
    private String mPid;    
    
    /** 标识 */
    private String mUserToken;
    
    /** 客户名称 */
    private String mUserName;

    /** 手机号码 */
    private String mPhone;

    /** 邮箱 */
    private String mVerifyEmail;

    /** 昵称*/
    private String mCustomerName;
    
    /** 备注*/
    private String mRemark;
    
    /** 个人头像url*/
    private String mProfileUrl;

	public String getPid() {
		return mPid;
	}

	public void setPid(String pid) {
		this.mPid = pid;
	}
    
    public String getUserToken() {
		return mUserToken;
	}
    
    public void setUserToken(String userToken) {
    	mUserToken = userToken;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String userName) {
		mUserName = userName;
	}

	public String getPhone() {
		return mPhone;
	}

	public void setPhone(String phone) {
		mPhone = phone;
	}

	public String getVerifyEmail() {
		return mVerifyEmail;
	}

	public void setVerifyEmail(String verifyEmail) {
		mVerifyEmail = verifyEmail;
	}

	public String getCustomerName() {
		return mCustomerName;
	}

	public void setCustomerName(String customerName) {
		this.mCustomerName = customerName;
	}

	public String getRemark() {
		return mRemark;
	}

	public void setRemark(String remark) {
		this.mRemark = remark;
	}

	public String getProfileUrl() {
		return mProfileUrl;
	}

	public void setProfileUrl(String profileUrl) {
		mProfileUrl = profileUrl;
	}
}
