/*
 * Maps the content of an invitation code response onto an InvitationCodeInfo bean;
 * InvitationCodeTask makes one per request and the executor calls parseContent with the response
 * content.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.InvitationCodeInfo;
import com.cybelor.easyparking.util.BeanParser;

import org.json.JSONObject;

class InvitationCodeParser extends BaseHttpResponseHandler<InvitationCodeInfo> {
    final InvitationCodeTask task;
    
    InvitationCodeParser(InvitationCodeTask task) {
        super();
        this.task = task;
    }

    @Override
    public InvitationCodeInfo parseContent(Object result) {
        return parseInvitationCode(result);
    }

    public InvitationCodeInfo parseInvitationCode(Object result) {
        // A content object that is not a JSONObject makes the cast throw ClassCastException.
        return BeanParser.parseObject(InvitationCodeInfo.class, (JSONObject) result);
    }
}
