/*
 * Parses a parking history reply into ParkingInfo objects taken from its "ParkingInfos" list.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.ParkingInfo;
import com.cybelor.easyparking.util.BeanParser;

import java.util.List;

class ParkingListParser extends BaseHttpResponseHandler<List<ParkingInfo>> {

    final ParkingListTask task;

    ParkingListParser(ParkingListTask task) {
        this.task = task;
    }

    @Override
    public List<ParkingInfo> parseContent(Object data) {
        return parseParkingList(data);
    }

    /**
     * Relies on the server returning the list under "ParkingInfos"; BeanParser binds each element
     * to ParkingInfo.
     */
    public List<ParkingInfo> parseParkingList(Object data) {
        return BeanParser.parseList(ParkingInfo.class, "ParkingInfos", data);
    }
}
