/*
 * Lazily creates one shared instance and hands each image to Glide. Each load is tied to the given
 * activity and decoded at width by height pixels rather than the view's own size.
 */
package com.eldalor.StudentNormal.Utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 图片显示：本地文件或网络地址，按给定宽高解码
 */
public class ImageLoader {
    private static ImageLoader instance;

    /**
     * Synchronized so that two threads calling it at once can't create two instances.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(Activity activity, File file, ImageView imageView, int width, int height) {
        Glide.with(activity).load(file).override(width, height).into(imageView);
    }

    public void displayImage(Activity activity, String url, ImageView imageView, int width, int height) {
        Glide.with(activity).load(url).override(width, height).into(imageView);
    }
}
