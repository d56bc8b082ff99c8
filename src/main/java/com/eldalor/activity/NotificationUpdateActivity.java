/*
 * Downloads the file at MainActivity.downlink into an eldalor folder under
 * FileNameHelper.getSDPath() and shows its progress on this screen. A worker thread started in
 * onCreate writes the response to disk. It reports to the UI-thread handler through message codes:
 * 0 to 99 while running, 100 with the file path in obj when finished, and -1 on any exception. The
 * handler updates the bar and the text. On 100 or -1 it clears the app's download flag.
 */
package com.eldalor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldalor.util.FileNameHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包（MainActivity.downlink），显示下载进度
 */
public class NotificationUpdateActivity extends Activity {
	private ProgressBar progressBar;
	private TextView progressText;

	/**
	 * Bound to the looper of the thread that builds the activity, so handleMessage runs where the
	 * views may be changed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what < 0) {
				progressText.setText("下载失败");
			} else {
				progressBar.setProgress(msg.what);
				progressText.setText(msg.what < 100 ? msg.what + "%" : "下载完成：" + msg.obj);
			}
			// Both final codes end the download.
			if (msg.what < 0 || msg.what == 100)
				MainActivity.app.setDownload(false);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		progressBar = findViewById(R.id.update_progress);
		progressText = findViewById(R.id.update_text);
		new Thread(new Runnable() {
			public void run() {
				HttpURLConnection conn = null;
				InputStream in = null;
				FileOutputStream out = null;
				try {
					conn = (HttpURLConnection) new URL(MainActivity.downlink).openConnection();
					int length = conn.getContentLength();
					File file = new File(FileNameHelper.getSDPath() + "eldalor/", FileNameHelper.getSplashImageName(MainActivity.downlink));
					file.getParentFile().mkdirs();
					in = conn.getInputStream();
					out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int done = 0, percent = 0;
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						done += n;
						// Reports only when the whole percent rises and the file is not yet
						// complete. For example, length 1,000,000 after 12,345 bytes gives 1,
						// which is sent once. 100 is left to the final message, and nothing is
						// sent when the server gives no length (-1). The 100L keeps done * 100
						// from overflowing int.
						if (length > 0 && done * 100L / length > percent && done < length) {
							percent = (int) (done * 100L / length);
							handler.sendEmptyMessage(percent);
						}
					}
					out.close();
					in.close();
					handler.sendMessage(handler.obtainMessage(100, file.getPath()));
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				} finally {
					try { if (out != null) out.close(); } catch (Exception e) { }
					try { if (in != null) in.close(); } catch (Exception e) { }
					if (conn != null) conn.disconnect();
				}
			}
		}).start();
	}
}
