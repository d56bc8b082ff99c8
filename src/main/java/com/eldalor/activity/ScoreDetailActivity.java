/*
 * Shows one score entry in a WebView. onCreate reads the code, title, subject, union and date
 * extras, then starts a DetailThread that fetches the detail through ScoreDetailService. The
 * thread posts message 1 with the result, or 0 on an exception, to DetailHandler, which runs on
 * the main thread. On 1 the handler builds an HTML page whose header is escaped text from the
 * extras and whose body is the fetched score markup; on 0 it shows a failure toast.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.eldalor.common.ScoreDetail;
import com.eldalor.service.ScoreDetailService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ScoreDetailActivity extends Activity{
	private String code;
	private String subject;
	private String union;
	private String title,date;
	@ViewInject(R.id.back_button)
	private ImageView back_button;
	@ViewInject(R.id.detail)
	private WebView detail;
	@ViewInject(R.id.progressbar)
	private ProgressBar progressbar;

	private DetailHandler detailHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		initView();
	}
	private void initView() {
		Bundle bundle = getIntent().getExtras();
		// xUtils fills the @ViewInject fields and binds the @OnClick method. back_button is used
		// two lines below, so injection has to happen before that.
		ViewUtils.inject(this);
		code = bundle.getString("code");
		title = bundle.getString("title");
		subject = bundle.getString("subject");
		union = bundle.getString("union");
		date = bundle.getString("date");
		back_button.setBackgroundResource(R.drawable.icon_back);
		// The handler is created before the thread starts, because the thread posts to it.
		detailHandler = new DetailHandler();
		new DetailThread().start();
		
	}
	@OnClick(R.id.back_button)
	public void click_bitbt(View view){
		// The transition call follows finish, so the slide-out animation applies to this
		// activity's exit.
		finish();
		overridePendingTransition(android.R.anim.slide_in_left, R.anim.slide_right_out);
	}

	private class DetailThread  extends Thread{

		@Override
		public void run() {

			try {
				ScoreDetailService scorDetailService=new ScoreDetailService();
				// code and subject select the record. Any exception thrown here is turned into
				// message 0.
				ScoreDetail scoreDetail=scorDetailService.getScoreDetail(getApplicationContext(), code,subject);
				Message ms = detailHandler.obtainMessage(1, scoreDetail);
				detailHandler.sendMessage(ms);
			} catch (Exception e) {
				e.printStackTrace();
				Message mes = new Message();
				mes.what = 0;
				detailHandler.sendMessage(mes);
			}
			super.run();
		}
	}

	private class DetailHandler extends Handler{
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				Toast.makeText(ScoreDetailActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				ScoreDetail scoreDetail=(ScoreDetail) msg.obj;
				// R.id.detail is the same WebView that is injected into detail.
				WebView text_content = ScoreDetailActivity.this.findViewById(R.id.detail);
				text_content .getSettings().setAllowFileAccess(true);
				text_content .getSettings().setJavaScriptEnabled(true);
				text_content .requestFocus(); 
				text_content.getSettings().setSupportZoom(true);
				text_content.getSettings().setBuiltInZoomControls(false);
				progressbar.setVisibility(View.GONE);
				detail.setVisibility(View.VISIBLE);
				
				// A null result gives an empty body, so only the header is rendered.
				String scoreData="";
				if (scoreDetail!=null) {
				 scoreData=scoreDetail.getScoreData();
				}
				// Header values are HTML-escaped, but scoreData is appended unescaped, so the
				// service's markup renders as HTML. The style block makes images full width and
				// indents paragraphs.
				String html="<p style='font-size:18px;text-align:center;text-indent:0em;'><B>"+htmlText(title)+"</B></p>"+
	            "<p style='text-align:center;margin:-10px 0 0 0;font-size:14px;text-indent:0em;'>"+htmlText(subject)+"&nbsp;&nbsp;"+htmlText(union)+"&nbsp;&nbsp;"+htmlText(date)+"</p>"+
	            "<p></p>"+
	            "<style>img{width:100%;max-width:100%;float:left;margin:-10px 0 10px 0;}p{text-indent:2em;}</style>"+
	            scoreData;
	            text_content .loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
				break;
			default:
				break;
			}
			
		}
	}

	/**
	 * String.valueOf turns a missing extra into the text "null" rather than throwing, and
	 * htmlEncode then escapes characters such as <, > and &.
	 */
	private static String htmlText(String value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}
	

}
