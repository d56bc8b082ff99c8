/*
 * Returns the image save directory below CommonUtil's root path, whether or not an SD card is
 * reported.
 */
package com.eldalor.image.util;

public class FileManager {

	public static String getSaveFilePath() {
		if (CommonUtil.hasSDCard()) {
			return CommonUtil.getRootFilePath() + "eldalor/image/";
		} else {
			return CommonUtil.getRootFilePath() + "eldalor/image/";
		}
	}

}
