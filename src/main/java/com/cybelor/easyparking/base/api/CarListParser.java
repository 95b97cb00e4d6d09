/*
 * Converts the car-list response into a list of CarInfo beans for CarListTask.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.CarInfo;
import com.cybelor.easyparking.util.BeanParser;

import java.util.List;

class CarListParser extends BaseHttpResponseHandler<List<CarInfo>> {
	final CarListTask task;

	CarListParser(CarListTask task) {
		this.task = task;
	}

	@Override
	public List<CarInfo> parseContent(Object json) {
		return parseCarList(json);
	}

	public List<CarInfo> parseCarList(Object json) {
		// "Cars" names the list in the response content that BeanParser turns into CarInfo
		// objects.
		return BeanParser.parseList(CarInfo.class, "Cars", json);
	}

}
