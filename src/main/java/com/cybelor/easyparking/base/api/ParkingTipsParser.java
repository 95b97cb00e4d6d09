/*
 * Maps the parking-tips response body onto a ParkingTips bean for ParkingTipsTask.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.ParkingTips;
import com.cybelor.easyparking.util.BeanParser;

import org.json.JSONObject;

class ParkingTipsParser extends BaseHttpResponseHandler<ParkingTips> {

	final ParkingTipsTask task;

	ParkingTipsParser(ParkingTipsTask task) {
		super();
		this.task = task;
	}

	@Override
	public ParkingTips parseContent(Object body) {
		return parseParkingTips(body);
	}
	
	/**
	 * 解析车位提示对象
	 */
	public ParkingTips parseParkingTips(Object body) {
		// The body must be a JSONObject; a different non-null type causes a ClassCastException.
		return BeanParser.parseObject(ParkingTips.class, (JSONObject) body);
	}
	
}
