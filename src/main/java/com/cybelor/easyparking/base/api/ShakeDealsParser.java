/*
 * Turns the shake-deal response body into a list of ShakeDealInfo beans for ShakeDealsTask.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.ShakeDealInfo;
import com.cybelor.easyparking.util.BeanParser;

import java.util.List;

class ShakeDealsParser extends BaseHttpResponseHandler<List<ShakeDealInfo>> {

	final ShakeDealsTask task;

	ShakeDealsParser(ShakeDealsTask task) {
		super();
		this.task = task;
	}

	@Override
	public List<ShakeDealInfo> parseContent(Object body) {
		return parseShakeDeals(body);
	}
	
	/**
	 * 解析摇一摇交易对象
	 */
	public List<ShakeDealInfo> parseShakeDeals(Object body) {
		// Reads the array under the "Deals" key of the body, with one ShakeDealInfo per element.
		return BeanParser.parseList(ShakeDealInfo.class, "Deals", body);
	}
	
}
