/*
 * Formats the current moment with the given pattern through DateUtil.
 */
package com.eldalor.util;

import java.util.Date;

/**
 * 当前时间按格式输出
 */
public class TimeUtil {

	public static String getTimeByFormat(String pattern) {
		return DateUtil.date2string(new Date(), pattern);
	}
}
