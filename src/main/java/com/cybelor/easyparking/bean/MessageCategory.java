/*
 * Models one entry in a message category list: an id, a title, a description, an icon link, an
 * unread count and an event time string. It is filled either by the six-argument constructor,
 * which takes the values in that same order, or by setters after the no-argument constructor.
 */
package com.cybelor.easyparking.bean;

/**
 * <b>项目名：</b> package com.cybelor.easyparking.bean.MessageCategory.java <br/>
 * <b>类名称：</b> MessageCategory<br/>
 * <b>类描述：</b> 消息分类项<br/>
 */
public class MessageCategory {

	private String mPid;

	/**
	 * 标题
	 */
	private String mTitle;

	/**
	 * 描述
	 */
	private String mDesc;

	/**
	 * 标签图标地址
	 */
	private String mIconUrl;

	/**
	 * 未读消息数量
	 */
	private int mUnreadCount;

	/**
	 * 事件发生时间
	 */
	private String mTime;

	public MessageCategory() {

	}

	public MessageCategory(String pid, String title, String desc,
			String iconUrl, int unreadCount, String time) {
		this.mPid = pid;
		this.mTitle = title;
		this.mDesc = desc;
		this.mIconUrl = iconUrl;
		this.mUnreadCount = unreadCount;
		this.mTime = time;
	}

	public String getmPid() {
		return mPid;
	}

	public void setmPid(String mPid) {
		this.mPid = mPid;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getmDesc() {
		return mDesc;
	}

	public void setmDesc(String mDesc) {
		this.mDesc = mDesc;
	}

	public String getmIconUrl() {
		return mIconUrl;
	}

	public void setmIconUrl(String mIconUrl) {
		this.mIconUrl = mIconUrl;
	}

	/**
	 * Zero on an object from the no-argument constructor; setmUnreadCount takes any int without
	 * clamping, so a negative count is kept as given.
	 */
	public int getmUnreadCount() {
		return mUnreadCount;
	}

	public void setmUnreadCount(int mUnreadCount) {
		this.mUnreadCount = mUnreadCount;
	}

	public String getmTime() {
		return mTime;
	}

	public void setmTime(String mTime) {
		this.mTime = mTime;
	}

}
