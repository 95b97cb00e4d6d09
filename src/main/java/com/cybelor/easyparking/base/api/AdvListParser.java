/*
 * Turns the body of the advertisement response into a list of AdvInfo beans for AdvListTask's
 * request.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.AdvInfo;
import com.cybelor.easyparking.util.BeanParser;

import java.util.List;

class AdvListParser extends BaseHttpResponseHandler<List<AdvInfo>> {

	final AdvListTask task;

	AdvListParser(AdvListTask task) {
		super();
		this.task = task;
	}

	@Override
	public List<AdvInfo> parseContent(Object body) {
		return parseAdvs(body);
	}
	
	/**
	 * 解析广告信息列表
	 */
	public List<AdvInfo> parseAdvs(Object body) {
		// Reads the array kept under the "AdvInfos" key of the body, with one AdvInfo per entry.
		return BeanParser.parseList(AdvInfo.class, "AdvInfos", body);
	}
	
}
