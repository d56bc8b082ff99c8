package com.eldalor.util;

import java.io.File;

/**
 * 清除缓存：删除目录下的所有文件
 */
public class CleanMemoryHelper {

	public static void cleanMemoryFile(String dirPath) {
		File[] files = new File(dirPath).listFiles();
		if (files == null)
			return;
		for (File file : files) {
			// Subfolders are emptied first, since File.delete fails on a folder that still holds
			// files.
			if (file.isDirectory())
				cleanMemoryFile(file.getPath());
			file.delete();
		}
	}
}
