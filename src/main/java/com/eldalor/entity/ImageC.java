/*
 * Immutable pair of a title text and an int imageID, both set only by the constructor.
 */
package com.eldalor.entity;

/**
 * 菜单项：标题和图标
 */
public class ImageC {
	private String imageTitle;
	private int imageID;

	public ImageC(String imageTitle, int imageID) {
		this.imageTitle = imageTitle;
		this.imageID = imageID;
	}

	public String getImageTitle() {
		return imageTitle;
	}

	public int getImageID() {
		return imageID;
	}
}
