/*
 * Groups the ScheduleMessageList entries for one week number, which is kept as a string. The list
 * is stored and returned as the same object.
 */
package com.eldalor.common;

import java.util.List;

public class GetPhoneScheduleInfoList {
	private String WeekNum;
	private List<ScheduleMessageList> MessageList;
	
	public String getWeekNum() {
		return WeekNum;
	}
	public void setWeekNum(String weekNum) {
		WeekNum = weekNum;
	}
	public List<ScheduleMessageList> getMessageList() {
		return MessageList;
	}
	public void setMessageList(List<ScheduleMessageList> messageList) {
		MessageList = messageList;
	}
	
}
