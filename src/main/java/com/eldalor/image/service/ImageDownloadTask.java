/*
 * Loads one image off the main thread and shows it. doInBackground decodes either a drawable
 * resource or downloaded bytes, and onPostExecute sets the result on the ImageView. ImageLoader
 * also calls download on its own.
 */
package com.eldalor.image.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.eldalor.util.WebserviceHelper;

import java.io.IOException;
import java.net.URL;

/**
 * 异步加载图片：参数为 (图片地址 或 drawable资源id, ImageView)
 */
public class ImageDownloadTask extends AsyncTask<Object, Void, Bitmap> {
	private Context context;
	private ImageView imageView;

	public ImageDownloadTask(Context context) {
		this.context = context;
	}

	@Override
	protected Bitmap doInBackground(Object... params) {
		// The view is kept in a field because onPostExecute, which runs on the main thread, cannot
		// see the params.
		imageView = (ImageView) params[1];
		if (params[0] instanceof Integer) {
			return BitmapFactory.decodeResource(context.getResources(), (Integer) params[0]);
		}
		byte[] bytes = download(params[0].toString());
		return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	/** 下载地址的内容；失败返回null */
	public static byte[] download(String url) {
		try {
			return WebserviceHelper.readAll(new URL(url).openStream());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
