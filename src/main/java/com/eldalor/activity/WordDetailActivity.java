/*
 * Shows one saved message in full. The "id" extra from the launching intent selects a record, and
 * a background thread loads it through WordSaveService. A Handler on the main thread then renders
 * the record as an HTML page in the WebView. initView must run before initData, because it reads
 * the code and creates detailHander, which the thread posts to. On success (what 1) the page is
 * filled and the progress bar hidden; on failure (what 0) a toast appears and the progress bar is
 * left as it was.
 */
package com.eldalor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldalor.common.LoginResult;
import com.eldalor.common.WordEntity;
import com.eldalor.service.LogonService;
import com.eldalor.service.WordSaveService;
import com.eldalor.util.Convert;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Date;

public class WordDetailActivity extends Activity {

	@ViewInject(R.id.back_button)
	private ImageView back_button;
	@ViewInject(R.id.detail)
	private WebView detail;
	@ViewInject(R.id.search_button)
	private ImageView search_button;
	@ViewInject(R.id.save_button)
	private ImageView save_button;
	@ViewInject(R.id.progressbar)
	private ProgressBar progressbar;
	@ViewInject(R.id.bottomrl)
	private RelativeLayout bottomrl;
	@ViewInject(R.id.input)
	private EditText input;
	@ViewInject(R.id.reply)
	private Button reply;
	@ViewInject(R.id.publish)
	private Button publish;
	// 文章标题
	private String title;

	// 操作代码
	private String handledId;
	// 留言编号
	private String code;

	/**
	 * Filled from the first stored login record in initView; it stays null when no record is
	 * stored.
	 */
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		this.initView();
		this.initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		DetailThread detailThread = new DetailThread();
		detailThread.start();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {

		// Read before injection; getExtras() returns null when the intent carries no extras, so
		// the launcher must supply an "id" extra.
		this.code = this.getIntent().getExtras().getString("id");
		ViewUtils.inject(this);
		back_button.setBackgroundResource(R.drawable.icon_back);
		// Created here on the main thread, so its messages are handled on that thread;
		// DetailThread, started afterwards in initData, posts to it.
		this.detailHander = new DetailHandler();

		LogonService logonService = new LogonService(getApplicationContext());
		LoginResult logonResult = logonService.findFirst(LoginResult.class);
		if (logonResult != null) {
			this.userName = logonResult.getUserName();
		}

	}

	@OnClick(R.id.back_button)
	public void click_bitbt(View v) {
		this.finish();
		// Called right after finish so that the closing uses these slide animations instead of the
		// default one.
		this.overridePendingTransition(android.R.anim.slide_in_left, R.anim.slide_right_out); 
	}

	/**
	 * 把空值或"null"转换为空字符串
	 */
	public String dealNull(String str) {
		// Both a real null and the literal text "null" become empty; for example, dealNull("null")
		// returns "".
		if (str == null || "null".equals(str)) {
			str = "";
		}
		return str;
	}

	/**
	 * 把纯文本转义为HTML文本
	 */
	private String htmlText(String str) {
		// Escapes characters such as < and & so that stored fields show as text inside the page;
		// null stays null and then appears as the word null once concatenated.
		return str == null ? null : TextUtils.htmlEncode(str);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private class DetailThread extends Thread {

		@Override
		public void run() {
			try {
				WordSaveService wordSaveService = new WordSaveService(
						getApplicationContext());
				// The storage lookup runs off the main thread; only the Handler touches views.
				WordEntity object = wordSaveService.findFirst(code);
				// obtainMessage takes a pooled Message with what set to 1 and obj set to the
				// loaded entity.
				Message ms = detailHander.obtainMessage(1, object);
				detailHander.sendMessage(ms);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception during the lookup is reported as what 0, so the Handler shows the
				// failure toast.
				Message mes = new Message();
				mes.what = 0;
				detailHander.sendMessage(mes);
			}
			super.run();
		}

	}

	private DetailHandler detailHander;

	/**
	 * 回传数据，填充到界面上。
	 */
	@SuppressLint("NewApi")
	private class DetailHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				Toast.makeText(WordDetailActivity.this, "获取数据失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// The entity arrives in msg.obj exactly as DetailThread set it.
				WordEntity wordEntity = (WordEntity) msg.obj;
				WebView text_content = findViewById(R.id.detail);
				text_content.getSettings().setAllowFileAccess(true);
				text_content.getSettings().setJavaScriptEnabled(true);
				text_content.requestFocus();
				text_content.getSettings().setSupportZoom(true);
				text_content.getSettings().setBuiltInZoomControls(false);

				Date date = wordEntity.getCreateTime();
				String createDate = Convert.convert_date_to_string(date);

				// The loading indicator is swapped for the content only on this success path.
				progressbar.setVisibility(View.GONE);
				detail.setVisibility(View.VISIBLE);
				// 获取正文
				String detailString = "<p style='font-size:18px;text-align:center;text-indent:0em;'><B>"
						+ htmlText(wordEntity.getTitle())
						+ "</B></p><p style='text-align:center;margin:-10px 0 0 0;font-size:14px;text-indent:0em;'>我的留言"
						+ "&nbsp;&nbsp;"
						+ htmlText(wordEntity.getUserName())
						+ "&nbsp;&nbsp;"
						+ createDate
						+ "</p><p style='margin:10px 0 0 0;text-indent:0em;'>收件人："
						+ htmlText(wordEntity.getToAddress())
						+ "</p>"
						+ "<style>img{width:100%;max-width:100%;float:left;margin:-10px 0 10px 0;}p{text-indent:2em;}</style>"
						+ "<p style='margin:10px 0 0 0;text-indent:0em;'>"
						+ wordEntity.getContent() + "</p>";
				// Title, author and recipient are escaped, but the content is inserted unescaped,
				// so its own HTML tags render; the empty base URL gives relative links no base.
				text_content.loadDataWithBaseURL("", detailString, "text/html",
						"UTF-8", "");

				break;
			default:
				break;
			}
		}
	}
}
