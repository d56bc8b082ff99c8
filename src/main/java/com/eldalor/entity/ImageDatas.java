/*
 * Wraps a list of ImageData entries under the field name result.
 */
package com.eldalor.entity;

import java.util.List;

public class ImageDatas {

	private List<ImageData> result;

	public List<ImageData> getResult() {
		return result;
	}
}
