/*
 * id and code each have a setter, but ImageUrl has only a getter, so code here cannot change it.
 */
package com.eldalor.entity;

/**
 * 相册中的一张图片；code 为所属相册的编号
 */
public class ImageData {
	private int id;
	private String code;
	private String ImageUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getImageUrl() {
		return ImageUrl;
	}
}
