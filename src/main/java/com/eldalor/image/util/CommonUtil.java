/*
 * getRootFilePath picks the SD card path when external storage is mounted; otherwise it uses the
 * data directory with a trailing slash added.
 */
package com.eldalor.image.util;

import android.os.Environment;

import com.eldalor.util.FileNameHelper;

/**
 * SD卡判断和根路径（以"/"结尾）
 */
public class CommonUtil {

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getRootFilePath() {
		return hasSDCard() ? FileNameHelper.getSDPath() : Environment.getDataDirectory().getPath() + "/";
	}
}
