/*
 * Reads and writes string values in a private preference file that the caller names.
 */
package com.eldalor.util;

import android.content.Context;

/**
 * 私有SharedPreferences的读写：每个file一个文件
 */
public class OperatingSharedPreferences {

	/** Returns "" when the key was never set. */
	public static String getPrivateSharedPreferences(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setPrivateSharedPreferences(Context context, String file, String key, String value) {
		// commit writes synchronously, so the value is on disk by the time this returns.
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
