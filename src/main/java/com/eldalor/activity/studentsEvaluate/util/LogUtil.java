/*
 * Passes log messages on to L by level, with one method per level with and without a tag. The TAG
 * argument, and the Throwable in the three-argument e, are dropped, and only the message string
 * reaches L.
 */
package com.eldalor.activity.studentsEvaluate.util;

import android.content.Context;

import com.eldalor.log.L;

/**
 * 日志管理
 */
public class LogUtil {
	public static void d(String TAG, String str) {
		L.d(str);
	}

	public static void d(String str) {
		L.d(str);
	}

	public static void w(String TAG, String str) {
		L.w(str);
	}

	public static void w(String str) {
		L.w(str);
	}

	public static void e(String TAG, String str, Throwable e) {
		L.e(str);
	}

	public static void e(String TAG, String str) {
		L.e(str);
	}

	public static void e(String str) {
		L.e(str);
	}

	public static void i(String TAG, String str) {
		L.i(str);
	}

	public static void i(String str) {
		L.i(str);
	}

	public static void v(String TAG, String str) {
		L.v(str);
	}

	public static void v(String str) {
		L.v(str);
	}

	/**
	 * Does nothing with its context or message.
	 */
	public static void flood(Context mContext, String msg) {
	}
}
