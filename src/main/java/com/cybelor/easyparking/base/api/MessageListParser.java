/*
 * Maps a response payload to MessageInfo objects read from its "Messages" list through BeanParser.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.MessageInfo;
import com.cybelor.easyparking.util.BeanParser;

import java.util.List;

class MessageListParser extends BaseHttpResponseHandler<List<MessageInfo>> {
    
    final MessageListTask task;
    MessageListParser(MessageListTask task) {
        this.task = task;
    }

    @Override
    public List<MessageInfo> parseContent(Object data) {
        return parseMessages(data);
    }
    
    /**
     * Each item under "Messages" is bound to MessageInfo by BeanParser; whatever BeanParser
     * returns for an absent key passes straight through to the task.
     */
    public List<MessageInfo> parseMessages(Object data) {
        return BeanParser.parseList(MessageInfo.class, "Messages",
                data);
    }
}
