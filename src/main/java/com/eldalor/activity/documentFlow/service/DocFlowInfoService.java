/*
 * Supplies the conversion step for the generic database service: a received MessageListN is copied
 * field by field into a new MessageInfoN, the local row type, which the inherited save and saveAll
 * then write.
 */
package com.eldalor.activity.documentFlow.service;

import android.content.Context;

import com.eldalor.common.MessageInfoN;
import com.eldalor.common.MessageListN;
import com.eldalor.util.Convert;

public class DocFlowInfoService extends DocFlowListService {

    public DocFlowInfoService(Context context) {
        super(context);
    }

    @Override
    protected Object getObj(Object object, String[] param) {
        MessageInfoN messageInfoN = null;
        if (object != null) {
            MessageListN messageListN = (MessageListN) object;
            messageInfoN = new MessageInfoN();
            messageInfoN.setCode(messageListN.getCode());
            messageInfoN.setTitle(messageListN.getTitle());
            messageInfoN.setMessageClassText(messageListN.getMessageClassText());
            messageInfoN.setAgencyName(messageListN.getAgencyName());
            messageInfoN.setSetTopFlag(messageListN.getSetTopFlag());
            messageInfoN.setReadCount(messageListN.getReadCount());
            // CreatedDate is the only field not copied as is: its string is turned into a date by
            // Convert before it is stored.
            messageInfoN.setCreatedDate(Convert.convert_string_to_date(messageListN.getCreatedDate()));
            messageInfoN.setHandledName(messageListN.getHandledName());
            messageInfoN.setImageUrl(messageListN.getImageUrl());
            messageInfoN.setMessageContent(messageListN.getMessageContent());
            messageInfoN.setRecomFlag(messageListN.getRecomFlag());
            messageInfoN.setIsAllowRecom(messageListN.getIsAllowRecom());
            messageInfoN.setIsAllowShare(messageListN.getIsAllowShare());
            messageInfoN.setIsAllowReply(messageListN.getIsAllowReply());
            messageInfoN.setContentUrl(messageListN.getContentUrl());
            messageInfoN.setHandledID(messageListN.getHandledID());
        }
        return messageInfoN;
    }

}
