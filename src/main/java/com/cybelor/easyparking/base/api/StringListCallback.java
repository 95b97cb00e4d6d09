/*
 * Hands the raw content to BeanParser.parseList with String as the element type. Unlike the object
 * callbacks, the content is not cast to JSONObject here.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.util.BeanParser;

import java.util.List;

/**
 * Parses the response as a list of strings.
 */
class StringListCallback extends BaseHttpResponseHandler<List<String>> {

	final StringListTask task;

	StringListCallback(StringListTask task) {
		this.task = task;
	}

	@Override
	public List<String> parseContent(Object content) {
		return BeanParser.parseList(String.class, content);
	}

}
