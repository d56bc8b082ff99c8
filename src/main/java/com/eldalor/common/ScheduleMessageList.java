/*
 * Read-only: the three text fields have getters but no setters or constructor.
 */
package com.eldalor.common;

/**
 * 教学安排的一条：标题、星期（"周一".."周日"）和开始时间
 */
public class ScheduleMessageList {
	private String Title;
	private String WeekText;
	private String BeginDate;

	public String getTitle() {
		return Title;
	}

	public String getWeekText() {
		return WeekText;
	}

	public String getBeginDate() {
		return BeginDate;
	}
}
