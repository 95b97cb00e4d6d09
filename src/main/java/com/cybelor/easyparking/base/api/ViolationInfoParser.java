/*
 * Builds a TrafficViolationInfo from the Info object nested in the response content, copying its
 * status, image URL, remark and update date.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.TrafficViolationInfo;
import com.cybelor.easyparking.util.JsonFieldReader;

import org.json.JSONObject;

class ViolationInfoParser extends BaseHttpResponseHandler<TrafficViolationInfo> {

    final ViolationInfoTask task;

    ViolationInfoParser(ViolationInfoTask task) {
        super();
        this.task = task;
    }

    @Override
    public TrafficViolationInfo parseContent(Object result) {
        return parseViolationInfo(result);
    }

    public TrafficViolationInfo parseViolationInfo(Object result) {
        JSONObject content = (JSONObject) result;
        // Each field is read from the nested Info object, not the top level. Status falls back to
        // 0 and the text fields to an empty string, and all four setters run whether or not a
        // field is present.
        JSONObject infoJson = JsonFieldReader.readObject(content, "Info");
        // A new bean is filled by hand here, unlike the parsers that map whole objects through
        // BeanParser.
        TrafficViolationInfo info = new TrafficViolationInfo();
        info.setStatus(JsonFieldReader.readInt(infoJson, "Status", 0));
        info.setImgUrl(JsonFieldReader.readString(infoJson, "ImgUrl", ""));
        info.setRemark(JsonFieldReader.readString(infoJson, "Remark", ""));
        info.setUpdateDate(JsonFieldReader.readString(infoJson, "UpdateDate", ""));
        return info;
    }
}
