/*
 * DisplayImage starts one new thread per call. The cache file is named by the URL's hash in hex,
 * and it is downloaded and written if missing unless only the cache may be used. The file is then
 * decoded and the bitmap posted to the main thread.
 */
package com.eldalor.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.eldalor.image.service.ImageDownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 列表图片加载：先查SD卡缓存（FileManager目录，"清除缓存"会删除），没有再下载并保存
 */
public class ImageLoader {
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView, final boolean isLoadOnlyFromCache) {
		// The tag marks which URL the view currently wants, so a late result for an earlier URL is
		// dropped once it no longer matches.
		imageView.setTag(url);
		new Thread(new Runnable() {
			public void run() {
				File file = new File(FileManager.getSaveFilePath(), Integer.toHexString(url.hashCode()));
				if (!file.exists() && !isLoadOnlyFromCache) {
					byte[] bytes = ImageDownloadTask.download(url);
					if (bytes != null) {
						try {
							file.getParentFile().mkdirs();
							FileOutputStream out = new FileOutputStream(file);
							try {
								out.write(bytes);
							} finally {
								out.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
							// Deleting a partly written file keeps a broken image from being
							// decoded later.
							file.delete();
						}
					}
				}
				final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
				handler.post(new Runnable() {
					public void run() {
						if (bitmap != null && url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}
}
