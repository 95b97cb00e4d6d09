/*
 * Holds one saved login as a user name and password; after construction only the password can be
 * replaced.
 */
package com.cybelor.easyparking.bean;

/**
 * 本地保存的登录帐号（用户名及加密后的密码）
 */
public class CacheUserLoginInfo {

	/** 用户名 */
	private String mUserName;

	/** 密码 */
	private String mPassWord;

	/**
	 * BeanParser.parseObject needs a no-arg constructor to create an instance; both fields start
	 * null.
	 */
	public CacheUserLoginInfo() {
	}

	public CacheUserLoginInfo(String userName, String password) {
		this.mUserName = userName;
		this.mPassWord = password;
	}

	public String getmUserName() {
		return mUserName;
	}

	public String getmPassWord() {
		return mPassWord;
	}

	public void setmPassWord(String passWord) {
		this.mPassWord = passWord;
	}
}
