/*
 * Packs four dotted numbers into one int, two digits each: "2.2.5" becomes 2020500, and extra
 * parts are ignored.
 */
package com.eldalor.util;

/**
 * 版本名转成可比较的数字："2.2.5.25" 每段占两位
 */
public class VersionConvert {

	public static int getVersion(String versionName) {
		int version = 0;
		String[] parts = versionName.trim().split("\\.");
		for (int i = 0; i < 4; i++) {
			version = version * 100 + (i < parts.length ? Integer.parseInt(parts[i].trim()) : 0);
		}
		return version;
	}
}
