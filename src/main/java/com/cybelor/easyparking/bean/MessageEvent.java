package com.cybelor.easyparking.bean;

/**
 * <b>项目名：</b> package com.cybelor.easyparking.bean.MessageEvent.java <br/>
 * <b>类名称：</b> MessageEvent<br/>
 * <b>类描述：</b>事件消息<br/>
 */
public class MessageEvent {
	/**
	 * Final and public, so the message cannot change after construction.
	 */
	public final String message;

	public MessageEvent(String message) {
		this.message = message;
	}

}
