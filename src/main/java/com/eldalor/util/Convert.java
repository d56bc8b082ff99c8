/*
 * Converts between Date and text with SimpleDateFormat, and adds dip-to-pixel and file-to-Bitmap
 * helpers.
 */
package com.eldalor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类型转换：服务器的日期文字为"yyyy-MM-dd HH:mm:ss"（也接受只到分钟或只有日期）
 */
public class Convert {
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss" };

	public static String convert_date_to_string(Date date) {
		return date == null ? "" : new SimpleDateFormat(PATTERNS[0]).format(date);
	}

	/** Returns null for an empty or unreadable text. */
	public static Date convert_string_to_date(String text) {
		if (text == null)
			return null;
		for (String pattern : PATTERNS) {
			try {
				// Patterns are tried in order and the first that parses wins; a text with only
				// year, month and day fails the first two and parses with the third.
				return new SimpleDateFormat(pattern).parse(text.trim());
			} catch (ParseException e) {
			}
		}
		return null;
	}

	public static int dip2px(Context context, int dip) {
		// Adding 0.5 before the cast rounds to the nearest pixel; 10 dip at density 1.5 gives 15.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static Bitmap getLoacalBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
