/*
 * All methods log under one fixed tag. String.valueOf turns a null message into "null", and e(tag,
 * msg) puts its tag into the message text.
 */
package com.eldalor.log;

import android.util.Log;

/**
 * 日志工具：统一的日志标签
 */
public class L {
	private static final String TAG = "eldalor";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void v(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void e(Object msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(TAG, tag + ": " + msg);
	}
}
