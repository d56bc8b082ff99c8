package com.eldalor.activity.documentFlow.service;

import android.content.Context;

import com.eldalor.common.MessageInfoN;
import com.eldalor.common.MessageListN;
import com.eldalor.util.Convert;

/**
 * Maps a server MessageListN onto the stored MessageInfoN entity.
 */
public class DocFlowInfoService extends DocFlowListService {

    public DocFlowInfoService(Context context) {
        super(context);
    }

    /**
     * The param argument is not used here.
     */
    @Override
    protected Object getObj(Object object, String[] param) {
        // A null input gives null.
        MessageInfoN mll = null;
        if (object != null) {
            MessageListN messageListN = (MessageListN) object;
            mll = new MessageInfoN();
            mll.setCode(messageListN.getCode());
            mll.setTitle(messageListN.getTitle());
            mll.setMessageClassText(messageListN.getMessageClassText());
            mll.setAgencyName(messageListN.getAgencyName());
            mll.setSetTopFlag(messageListN.getSetTopFlag());
            mll.setReadCount(messageListN.getReadCount());
            // Stored as a date so that ordering by CreatedDate follows real time, not text order.
            mll.setCreatedDate(Convert.convert_string_to_date(messageListN.getCreatedDate()));
            mll.setHandledName(messageListN.getHandledName());
            mll.setImageUrl(messageListN.getImageUrl());
            mll.setMessageContent(messageListN.getMessageContent());
            mll.setRecomFlag(messageListN.getRecomFlag());
            mll.setIsAllowRecom(messageListN.getIsAllowRecom());
            mll.setIsAllowShare(messageListN.getIsAllowShare());
            mll.setIsAllowReply(messageListN.getIsAllowReply());
            mll.setContentUrl(messageListN.getContentUrl());
            mll.setHandledID(messageListN.getHandledID());
        }
        return mll;
    }

}
