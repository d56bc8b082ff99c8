/*
 * Stores the server-given address under key "url" in the "UploadUrlUtil" preference file.
 */
package com.eldalor.util;

import android.content.Context;

/**
 * 保存服务器给出的地址
 */
public class UploadUrlUtil {

	public static void setUrl(Context context, String url) {
		OperatingSharedPreferences.setPrivateSharedPreferences(context, "UploadUrlUtil", "url", url);
	}
}
