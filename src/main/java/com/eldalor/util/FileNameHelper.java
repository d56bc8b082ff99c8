/*
 * Helpers for file names and storage paths. They take the last segment of a URL without its query,
 * find the external storage root, and list a directory's entries.
 */
package com.eldalor.util;

import android.os.Environment;

import java.io.File;

/**
 * 获取sd卡路径 和相关文件扫描
 */
public class FileNameHelper {

	public static String getSplashImageName(String url) {
		String name = "";
		String strs[] = url.split("/");

		if (strs != null && strs.length > 0) {
			// Example: "a/b/c.png?v=2" splits so that the last segment is "c.png?v=2", and cutting
			// at '?' gives "c.png".
			if (strs[strs.length - 1].indexOf("?") != -1) {
				// 去除链接后面多余的字符
				name = strs[strs.length - 1].substring(0, strs[strs.length - 1]
						.indexOf("?"));

			} else {
				name = strs[strs.length - 1];
			}
		}
		return name;
	}

	public static String getSDPath() {
		File sdDir = null;
		// 判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			// 获取跟目录
			sdDir = Environment.getExternalStorageDirectory();
		}
		// Returns the root with a trailing slash, or an empty string when storage is not mounted.
		return sdDir != null ? sdDir.toString() + "/" : "";
	}

	//获取指定目录的文件列表
	public static String[] getFileNameList(String path) {

		File dir = new File(path);
		// File.list gives null when the path is not a directory, and that null is returned as is.
		String[] names = dir.list();
		return names;
	}

}
