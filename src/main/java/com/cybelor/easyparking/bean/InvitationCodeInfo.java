/*
 * Holds an invitation code together with its explanation text and the description used when
 * sharing it. Each of the three strings has a getter and setter, starts null until set, and is
 * stored with no check on content or length.
 */
package com.cybelor.easyparking.bean;

/**
 * <b>项目名：</b> package com.cybelor.easyparking.bean.InvitationCodeInfo.java
 * <br/>
 * <b>类名称：</b> InvitationCodeInfo<br/>
 * <b>类描述：</b> 邀请码信息<br/>
 */
public class InvitationCodeInfo {

	/**
	 * 邀请码
	 */
	private String mInvitationCode;

	/**
	 * 邀请码说明
	 */
	private String mDescription;

	/**
	 * 分享内容说明
	 */
	private String mShareInfoDesc;

	public String getmShareInfoDesc() {
		return mShareInfoDesc;
	}

	public void setmShareInfoDesc(String mShareInfoDesc) {
		this.mShareInfoDesc = mShareInfoDesc;
	}

	public String getmInvitationCode() {
		return mInvitationCode;
	}

	public void setmInvitationCode(String mInvitationCode) {
		this.mInvitationCode = mInvitationCode;
	}

	public String getmDescription() {
		return mDescription;
	}

	public void setmDescription(String mDescription) {
		this.mDescription = mDescription;
	}

}
