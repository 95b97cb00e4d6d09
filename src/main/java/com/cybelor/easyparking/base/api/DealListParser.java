/*
 * Converts the deal-list response into a list of DealInfo beans for DealListTask.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.DealInfo;
import com.cybelor.easyparking.util.BeanParser;

import java.util.List;

class DealListParser extends BaseHttpResponseHandler<List<DealInfo>> {
	final DealListTask task;

	DealListParser(DealListTask task) {
		this.task = task;
	}

	@Override
	public List<DealInfo> parseContent(Object json) {
		return parseDeals(json);
	}

	public List<DealInfo> parseDeals(Object json) {
		// "Deals" names the list in the response content that BeanParser turns into DealInfo
		// objects.
		return BeanParser.parseList(DealInfo.class, "Deals", json);
	}
}
