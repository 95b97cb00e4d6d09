/*
 * Turns the reply content into a BankInfo through BeanParser. The content is cast to JSONObject,
 * so any other type throws ClassCastException here.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.BankInfo;
import com.cybelor.easyparking.util.BeanParser;

import org.json.JSONObject;

class FetchBankInfoCallback extends BaseHttpResponseHandler<BankInfo> {

	final FetchBankInfoTask task;

	FetchBankInfoCallback(FetchBankInfoTask task) {
		this.task = task;
	}

	@Override
	public BankInfo parseContent(Object content) {
		return BeanParser.parseObject(BankInfo.class, (JSONObject) content);
	}

}
