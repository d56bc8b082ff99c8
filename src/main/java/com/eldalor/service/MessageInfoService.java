/*
 * Copies downloaded message list items into MessageInfoN entities for BaseService to store.
 * MessageClassText is copied so that the base find filter and deleteByMessageClassText can select
 * by class. CreatedDate is parsed from text into a date, which find uses to order pages newest
 * first. The filter codes passed to getObj are not used.
 */
package com.eldalor.service;

import android.content.Context;

import com.eldalor.common.MessageInfoN;
import com.eldalor.common.MessageListN;
import com.eldalor.util.Convert;

public class MessageInfoService extends BaseService {

	public MessageInfoService(Context context) {
		super(context);
	}

	@Override
	protected Object getObj(Object obj, String[] classTextCodes) {
		MessageInfoN messageInfo = null;

		// A null item gives null, which saveAll skips.
		if (obj != null) {
			MessageListN item = (MessageListN) obj;
			messageInfo = new MessageInfoN();
			messageInfo.setCode(item.getCode());
			messageInfo.setTitle(item.getTitle());
			messageInfo.setMessageClassText(item.getMessageClassText());
			messageInfo.setAgencyName(item.getAgencyName());
			messageInfo.setSetTopFlag(item.getSetTopFlag());
			messageInfo.setReadCount(item.getReadCount());
			messageInfo.setCreatedDate(Convert.convert_string_to_date(item
					.getCreatedDate()));
			messageInfo.setHandledName(item.getHandledName());
			messageInfo.setImageUrl(item.getImageUrl());
			messageInfo.setMessageContent(item.getMessageContent());
			messageInfo.setRecomFlag(item.getRecomFlag());
			messageInfo.setIsAllowRecom(item.getIsAllowRecom());
			messageInfo.setIsAllowShare(item.getIsAllowShare());
			messageInfo.setIsAllowReply(item.getIsAllowReply());
			messageInfo.setContentUrl(item.getContentUrl());
			messageInfo.setHandledID(item.getHandledID());
		}

		return messageInfo;
	}

}
