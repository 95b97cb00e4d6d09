/*
 * Read-only record of one message: title, summary, time text, image URL, web page URL and text
 * content. Being Serializable, a whole instance can be put into an Intent or Bundle extra.
 */
package com.cybelor.easyparking.bean;

import java.io.Serializable;

/**
 * 消息信息（某一消息分类下的一条消息）
 */
public class MessageInfo implements Serializable {

	/**
	 * Static and final, so BeanParser skips it; Java serialization rejects streams written with a
	 * different value.
	 */
	private static final long serialVersionUID = 1L;

	/** 标题 */
	private String mTitle;

	/** 摘要 */
	private String mDesc;

	/** 时间 yyyy-MM-dd HH:mm */
	private String mTime;

	/** 图片url */
	private String mImgUrl;

	/** 网页内容url */
	private String mWebContentUrl;

	/** 文字内容 */
	private String mTextContent;

	public String getmTitle() {
		return mTitle;
	}

	public String getmDesc() {
		return mDesc;
	}

	public String getmTime() {
		return mTime;
	}

	public String getmImgUrl() {
		return mImgUrl;
	}

	public String getmWebContentUrl() {
		return mWebContentUrl;
	}

	public String getmTextContent() {
		return mTextContent;
	}
}
