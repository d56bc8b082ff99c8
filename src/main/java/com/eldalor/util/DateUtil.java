package com.eldalor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	public static String date2string(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 星期几，如"星期一" */
	public static String getWeekOfDate(Date date) {
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return weekDays[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** Reformats a date text read by Convert into the given pattern; an unreadable text comes back as it is. */
	public static String string2string(String dateText, String pattern) {
		Date date = Convert.convert_string_to_date(dateText);
		return date == null ? dateText : date2string(date, pattern);
	}

	public static String nowDateString() {
		return date2string(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	public static String nowDateFileName() {
		return date2string(new Date(), "yyyyMMddHHmmssSSS");
	}
}
