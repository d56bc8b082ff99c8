/*
 * Serializable holder for one document image, so lists of them can travel in Bundle extras such as
 * ImageShowActivity's "ImageItems".
 */
package com.eldalor.activity.documentFlow.common;

import java.io.Serializable;

/**
 * 公文中的一张图片：本地选择的图片（sourcePath为本地路径）或服务器上的附件（sourcePath为图片地址）
 */
public class ImageItem implements Serializable {

    /**
     * Fixed so that serialized items still match this class.
     */
    private static final long serialVersionUID = 1L;

    /** 原图路径（本地文件路径或网络地址） */
    public String sourcePath;
    /** 缩略图路径 */
    public String thumbnailPath;
    /** 上传到服务器时的文件名 */
    private String title;
    /** true表示来自服务器的附件 */
    private boolean tag;

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }
}
