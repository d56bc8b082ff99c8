/*
 * Pairs a refresh date string with a list of MessageListN entries. The accessors store and return
 * both unchanged.
 */
package com.eldalor.common;

import java.util.List;

public class MessageListC {
	private String RefreshDate;
	private List<MessageListN> MessageList;
	
	public String getRefreshDate() {
		return RefreshDate;
	}
	public void setRefreshDate(String refreshDate) {
		RefreshDate = refreshDate;
	}
	public List<MessageListN> getMessageList() {
		return MessageList;
	}
	public void setMessageList(List<MessageListN> messageList) {
		MessageList = messageList;
	}
	
	
	
}
