/*
 * Wraps a list of MessageList entries, stored and returned by reference and null until set.
 */
package com.eldalor.entity;

import java.util.List;

public class MessageListC {
	private List<MessageList> MessageList;

	public List<MessageList> getMessageList() {
		return MessageList;
	}

	public void setMessageList(List<MessageList> messageList) {
		MessageList = messageList;
	}

}
