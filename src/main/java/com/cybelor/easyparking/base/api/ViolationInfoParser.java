package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.TrafficViolationInfo;
import com.cybelor.easyparking.util.JsonFieldReader;

import org.json.JSONObject;

/**
 * Reads the nested "Info" object and fills the bean field by field, using defaults for absent
 * keys.
 */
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
        JSONObject rawobj = (JSONObject) result;
        // Whether this returns null for a missing "Info" depends on JsonFieldReader; the reads
        // below get that value unchanged.
        JSONObject object = JsonFieldReader.readObject(rawobj, "Info");
        TrafficViolationInfo info = new TrafficViolationInfo();
        // Defaults: Status 0, the string fields "" when the key is absent.
        info.setStatus(JsonFieldReader.readInt(object, "Status", 0));
        info.setImgUrl(JsonFieldReader.readString(object, "ImgUrl", ""));
        info.setRemark(JsonFieldReader.readString(object, "Remark", ""));
        info.setUpdateDate(JsonFieldReader.readString(object, "UpdateDate", ""));
        return info;
    }
}
