/*
 * Converts a response payload into MessageCategory objects by delegating to BeanParser with the
 * "Messages" list key.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;
import com.cybelor.easyparking.bean.MessageCategory;
import com.cybelor.easyparking.util.BeanParser;

import java.util.List;

class MessageCategoryParser extends BaseHttpResponseHandler<List<MessageCategory>> {
    
    final MessageCategoryTask task;
    MessageCategoryParser(MessageCategoryTask task) {
        this.task = task;
    }

    @Override
    public List<MessageCategory> parseContent(Object data) {
        return parseCategories(data);
    }
    
    /**
     * MessageListParser uses the same "Messages" key with only the target class changed, so both
     * depend on the server naming its list that way.
     */
    public List<MessageCategory> parseCategories(Object data) {
        return BeanParser.parseList(MessageCategory.class, "Messages",
                data);
    }
}
