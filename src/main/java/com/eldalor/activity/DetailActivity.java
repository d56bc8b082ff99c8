/*
 * Shows one message in a web view and lets a logged-in user like it, comment on it, reply to it or
 * share it. onCreate binds the views, reads the message code and share data from the intent, and
 * starts DetailThread. That thread loads the message and its remark list off the UI thread and
 * posts the result to DetailHandler, which builds the HTML page and picks which buttons to show.
 * Each like, unlike or comment stores its submit thread in sending and starts a new DetailThread,
 * which joins that thread first so the reload sees the change.
 */
package com.eldalor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldalor.common.LoginResult;
import com.eldalor.common.MessageInfoN;
import com.eldalor.common.PhoneRemarkInfoListN;
import com.eldalor.common.RemarkListN;
import com.eldalor.service.LogonService;
import com.eldalor.service.OperDetailDataService;
import com.eldalor.service.OperRemarkInfoListService;
import com.eldalor.service.SubmitRemarkService;
import com.eldalor.util.Convert;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息详细
 */

public class DetailActivity extends Activity  {
	@Bind(R.id.back_button)ImageView backButton;
	@Bind(R.id.titleText)TextView titleText;
	@Bind(R.id.save_button)ImageView saveButton;
	@Bind(R.id.search_button)ImageView searchButton;
	@Bind(R.id.input)EditText input;
	@Bind(R.id.publish)Button publish;
	@Bind(R.id.reply)Button reply;
	@Bind(R.id.detail)WebView detail;
	@Bind(R.id.progressbar)ProgressBar progressbar;
	@Bind(R.id.bottomrl)RelativeLayout bottomrl;
	private String inputText = "";
	private String code;
	private String title;
	/**
	 * Created in initView on the UI thread, so messages posted from DetailThread are handled on
	 * the UI thread.
	 */
	private DetailHandler detailHander;
	// 留言、点赞网络支持
	private SubmitRemarkService submitRemarkService = new SubmitRemarkService();
	// the like or comment being sent; the page reloads after it
	private Thread sending;
	int lastX;
	int lastY;
	/**
	 * Whether the current user has liked this message; set from the remark list's recom flag and
	 * flipped locally on each like or unlike.
	 */
	private boolean isRecomFlag = false;
	/**
	 * Remark list from the latest DetailThread; it is null until a load finishes, and its recom ID
	 * is what an unlike sends.
	 */
	private RemarkListN list;
	/**
	 * Becomes true only when a logged-in user opens a message whose allow-recom flag is "1"; it
	 * gates click_savebt and the like icon in onResume.
	 */
	private boolean isAllowRecom = false;
	private String messageClassText ="";
	/**
	 * Category code chosen by DetailThread from messageClassText; it stays empty while the text
	 * matches none of the listed categories.
	 */
	private String remarkType ="";
	// 被回复人名字
	private String handledName = "";
	// 用户主键字段
	private String handledId;
	// 分享链接
	private String sharelink;
	// 分享内容图标
	private String imagelink = "";

	/**
	 * Reloaded on every onResume, so a user coming back from LogonActivity is seen as logged in
	 * without restarting this screen.
	 */
	LoginResult logonResult;
	LogonService logonService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		ButterKnife.bind(this);
		initView();
		initData();
	}

	private void initData() {
		DetailThread detailThread = new DetailThread();
		detailThread.start();
	}

	/**
	 * Reads the message code, title, handled ID and share links from the intent extras; the extras
	 * bundle must be present, or the first getString throws.
	 */
	private void initView() {
		Bundle bundle = this.getIntent().getExtras();
		code = bundle.getString("code");
		title = bundle.getString("title");
		handledId = bundle.getString("handledId");
		sharelink = bundle.getString("sharelink");
		imagelink = bundle.getString("imagelink");
		backButton.setBackgroundResource(R.drawable.icon_back);
		detailHander = new DetailHandler();
	}
	@OnClick(R.id.back_button) public void click_bitbt(){
		finish();
		overridePendingTransition(android.R.anim.slide_in_left,
				R.anim.slide_right_out);
	}
	@OnClick(R.id.search_button) public void click_searchbt(){
		showShare();
	}
	////////////=============分享==========S=================//////////////////
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(title);
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl(dealNull(sharelink));
		// text是分享文本，所有平台都需要这个字段
		oks.setText(title);
		// url在微信、微博，Facebook等平台中使用
		oks.setImageUrl(imagelink);
		oks.setUrl(dealNull(sharelink));
		// comment是我对这条分享的评论，仅在人人网使用
		oks.setComment(title+"  "+dealNull(sharelink));
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(dealNull(sharelink));
		// 启动分享GUI
		oks.show(this);
	}
	/**
	 * Returns an empty string for null or the literal text "null", otherwise the input unchanged;
	 * for example dealNull("null") gives "", and the share comment becomes the title followed by
	 * two spaces.
	 */
	public String dealNull(String str){
		if( str==null || str=="null" || "null".equals(str)){
			return "";
		}
		
		return str;
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		logonService = new LogonService(this);
		logonResult =logonService.findFirst(LoginResult.class);
		// Restores the like icon on return to this screen: icon_zan_2 when already liked,
		// icon_zan_1 otherwise.
		if (isAllowRecom) {
			if(isRecomFlag){
				saveButton.setImageResource(R.drawable.icon_zan_2);
				saveButton.setVisibility(View.VISIBLE);
			}else{
				saveButton.setImageResource(R.drawable.icon_zan_1);
				saveButton.setVisibility(View.VISIBLE);
			}
		}		
	}

	/**
	 * Opens ReplyActivity with the message code, category text, handled ID and author name from
	 * the last load, and a title prefixed with the reply label.
	 */
	@OnClick(R.id.reply) void click_reply() {
		Intent replyIntent = new Intent();
		replyIntent.setClass(getApplicationContext(), ReplyActivity.class);
		replyIntent.putExtra("messageClassText", messageClassText);
		replyIntent.putExtra("handledId", handledId);
		replyIntent.putExtra("code", code);
		replyIntent.putExtra("handledName", handledName);
		replyIntent.putExtra("title", "回复："+title);
		startActivity(replyIntent);
		overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);//页面从下向上滑
	}

	/**
	 * Acts only when liking is allowed: an unliked message sends a like and a liked one sends a
	 * cancel with the list's recom ID; either way the flag flips at once and a reload starts.
	 */
	@OnClick(R.id.save_button) public void click_savebt() {
		if (isAllowRecom) {
			if (!isRecomFlag) {
				Map<String, String> parameterMap = new HashMap<String, String>();
				// A like needs a logged-in user with a non-empty user code; otherwise the login
				// screen opens and nothing is sent.
				if (logonResult!=null&&!"".equals(logonResult.getUserCode())) {
					parameterMap.put("handledID", logonResult.getUserCode());
					parameterMap.put("faceIndex", "1");
					// The like reuses inputText, which holds the last published comment or stays
					// empty.
					parameterMap.put("comment", inputText);
					parameterMap.put("sourceCode", code);
					parameterMap.put("remarkType", remarkType);
					parameterMap.put("isRecom", "True");
					parameterMap.put("attachment", "");
					// The returned thread is kept so the reload below waits for the submit to
					// finish before it reads the remark list.
					sending = submitRemarkService.submitremark(this, parameterMap);
					isRecomFlag = true;
					DetailThread detailThread = new DetailThread();
					detailThread.start();
				} else {
					Intent intent = new Intent();
					intent.setClass(this, LogonActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				}
			} else {
				Map<String, String> parameterMap = new HashMap<String, String>();
				parameterMap.put("id", list.getRecomID() + "");
				sending = submitRemarkService.cancelRemark(this, parameterMap);
				isRecomFlag = false;
				DetailThread detailThread = new DetailThread();
				detailThread.start();
			}
		}
	}

	/**
	 * Sends a non-blank comment for a logged-in user, hides the keyboard, clears the input and
	 * reloads; blank text only shows a toast, and a logged-out user is sent to LogonActivity.
	 */
	@OnClick(R.id.publish) public void click_publishbt() {
		Map<String, String> parameterMap = new HashMap<String, String>();
		inputText = input.getText().toString();
		if (logonResult!=null&&!"".equals(logonResult.getUserCode())) {
			if ("".equals(inputText.trim())) {
				Toast.makeText(this, "请输入评论的内容！", Toast.LENGTH_SHORT).show();
			} else {
				parameterMap = new HashMap<String, String>();
				if (logonResult!=null) {
					parameterMap.put("handledID", logonResult.getUserCode());
					parameterMap.put("faceIndex", "1");
					parameterMap.put("sourceCode", code);
					parameterMap.put("remarkType", remarkType);
					parameterMap.put("comment", inputText);
					parameterMap.put("isRecom", "False");
					parameterMap.put("attachment", "");
				}
				if (!"".equals(inputText.trim())) {
					sending = submitRemarkService.submitremark(this, parameterMap);
					InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
				input.setText("");
				DetailThread detailThread = new DetailThread();
				detailThread.start();
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(this, LogonActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}

	/**
	 * Runs on the UI thread: what 0 reports a failed load, and what 1 carries the MessageInfoN
	 * from DetailThread and rebuilds the page and buttons from it and from list.
	 */
	private class DetailHandler extends Handler {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String goods = "";
			String comments = "";
			switch (msg.what) {
			case 0:
				progressbar.setVisibility(View.GONE);
				Toast.makeText(DetailActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				try {
					// If the detail lookup returned null, the first call on messageInfo throws and
					// the catch below shows the failure toast.
					MessageInfoN messageInfo = (MessageInfoN) msg.obj;
					// 存本地数据，点赞数存入本地
					if (list != null) {
						goods = list.getRecomStr();
						comments = list.getRemarkStr();
						// 存本地数据
						if (list != null) {
							PhoneRemarkInfoListN phoneRemarkInfoListN = new PhoneRemarkInfoListN();
							phoneRemarkInfoListN.setCode(code);
							phoneRemarkInfoListN.setRecomFlag(list.getRecomFlag());
							phoneRemarkInfoListN.setRecomStr(list.getRecomStr());
							phoneRemarkInfoListN.setRemarkStr(list.getRemarkStr());
							phoneRemarkInfoListN.setRecomID(list.getRecomID());
							OperRemarkInfoListService operRemarkInfoListService = new OperRemarkInfoListService();
							operRemarkInfoListService.savePhoneRemarkInfoList(DetailActivity.this, phoneRemarkInfoListN,code);
						}
						if ("1".equals(list.getRecomFlag())) {
							isRecomFlag = true;
						} else {
							isRecomFlag = false;
						}
					}
					// 点赞评论功能处理
					if (logonResult!=null&&!"".equals(logonResult.getUserCode())) {
						// 是否可点赞
						if (!"".equals(messageInfo.getIsAllowRecom()) && "1".equals(messageInfo.getIsAllowRecom())) {
							if (isRecomFlag) {
								saveButton.setImageResource(R.drawable.icon_zan_2);
								saveButton.setVisibility(View.VISIBLE);
							} else {
								saveButton.setImageResource(R.drawable.icon_zan_1);
								saveButton.setVisibility(View.VISIBLE);
							}
							isAllowRecom = true;
						}
						// 是否可评论
						if (!"".equals(messageInfo.getIsAllowReply()) && "1".equals(messageInfo.getIsAllowReply())) {
							bottomrl.setVisibility(View.VISIBLE);
							reply.setVisibility(View.GONE);
							publish.setVisibility(View.VISIBLE);
							input.setVisibility(View.VISIBLE);
						}
						// 是否可分享
						if (!"".equals(messageInfo.getIsAllowShare()) && "1".equals(messageInfo.getIsAllowShare())) {
							searchButton.setBackgroundResource(R.drawable.icon_share_da);
						}
					} else {// 未登录的情况
							// 是否可分享
						searchButton.setBackgroundResource(R.drawable.icon_share_da);
					}
					WebView text_content = findViewById(R.id.detail);
					WebSettings settings = text_content.getSettings();
					settings.setAllowFileAccess(true);
					settings.setJavaScriptEnabled(true);
					text_content.requestFocus();
					settings.setSupportZoom(true);
					settings.setBuiltInZoomControls(false);
					Date date = messageInfo.getCreatedDate();
					String createDate = Convert.convert_date_to_string(date);
					progressbar.setVisibility(View.GONE);
					detail.setVisibility(View.VISIBLE);
					// 网页内容
					messageClassText =messageInfo.getMessageClassText().trim();
					String path = "file:///android_asset/";
					String createA = "",commentA="";
					// Each section is appended only when its HTML from the remark list is
					// non-empty; for example, no likes and two comments yield just the comment
					// header followed by the comment HTML.
					if (goods != null && !"".equals(goods.trim())) {
						createA = "<p style='background-color: #f3f3f3;clear: both;margin-bottom: 0;margin-top: 10px;padding: 10px 0;width: 100%;'><img style='vertical-align: middle;float:none;margin-left:10px;margin-top:0dp;padding-top:4px;margin-bottom:0px;width:24px;height:24px;' src='" + path + "assets_icon_photo.png' />&nbsp;<b>赞</b></p>" + goods;
					}
					if (comments != null && !"".equals(comments)) {
						commentA = "<p style='  background-color: #f3f3f3;clear: both;float: left;margin-bottom: 0;margin-top: 10px;padding: 10px 0;width: 100%;'><img style='padding-top:4px; vertical-align: middle;float:none;margin-left:10px;margin-top:0dp;margin-bottom:0px;width:24px;height:24px;' src='" + path + "assets_icon_comment.png' />&nbsp;<b>评论</b></p>" + comments+"<p style='float:left;'>&nbsp;</p>";
					}
					// Page order: bold centered title, a line with category, author and created
					// date, a style block that stretches images to full width, the message body,
					// then likes and comments.
					String html = "<p style='font-size:18px;text-align:center;text-indent:0em;'><B>" + title + "</B></p><p style='text-align:center;margin:-10px 0 0 0;font-size:14px;text-indent:0em;'>" + messageInfo.getMessageClassText() + "&nbsp;&nbsp;" + messageInfo.getHandledName() + "&nbsp;&nbsp;" + createDate + "</p><style>img{width:100%;max-width:100%;float:left;margin:-10px 0 10px 0;}p{text-indent:2em;}</style>" + messageInfo.getMessageContent()+createA+commentA;
					// The base URL is empty, so the icons load through their absolute asset paths.
					text_content.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
					handledName = messageInfo.getHandledName();
				} catch (Exception e) {
					e.printStackTrace();
					progressbar.setVisibility(View.GONE);
					Toast.makeText(DetailActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns true without adding items, so the options menu has nothing to show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Loads the message and its remarks off the UI thread; it is started at creation and after
	 * each like, unlike or comment.
	 */
	private class DetailThread extends Thread {
		@Override
		public void run() {
			Message detailmsg;
			try {
				// Waits for the last submit thread so the remark list read below already includes
				// the new like or comment.
				if (sending != null)
					sending.join();
				OperDetailDataService logonOtherService = new OperDetailDataService();
				Object object = logonOtherService.findDetail(DetailActivity.this, code, MessageInfoN.class);
				OperRemarkInfoListService operRemarkInfoListService = new OperRemarkInfoListService();
				// 判断是否可以发布信息
				MessageInfoN testMessage = (MessageInfoN) object;
				if (testMessage != null) {
					// The server's category text replaces the earlier value and picks the remark
					// type; for example "我的邮箱" gives "21", and a category matching none keeps the
					// previous remarkType.
					messageClassText = testMessage.getMessageClassText();
				}
				if ("校园新闻".equals(messageClassText)||"校内通知".equals(messageClassText)||"校务通知".equals(messageClassText)) {//校园新闻
					remarkType = "11";
				} else if ("我的邮箱".equals(messageClassText)) {//我的邮箱
					remarkType = "21";
				} else if ("工作日程".equals(messageClassText)) {//工作日程
					remarkType = "22";
				} else if ("家校互联".equals(messageClassText)||"班级通知".equals(messageClassText)||"成绩通知".equals(messageClassText)||"留言咨询".equals(messageClassText)||"投诉建议".equals(messageClassText)||"作业通知".equals(messageClassText)) {//家校互联
					remarkType = "23";
				}else if("待办事宜".equals(messageClassText)){
					remarkType = "24";
				}else if("我的留言".equals(messageClassText)){
					remarkType = "25";
				}else if("图片新闻".equals(messageClassText)||"校园相册".equals(messageClassText)){
					remarkType = "12";
				}else if("校园视频".equals(messageClassText)){
					remarkType = "13";
				}
				// View changes go through runOnUiThread; for the five listed categories the bottom
				// bar shows the reply button instead of the comment input, and reply is made
				// visible in every case.
				runOnUiThread(new Runnable() {
					public void run() {
				if ("我的邮箱".equals(messageClassText)||"家校互联".equals(messageClassText)||"留言咨询".equals(messageClassText)||"班级通知".equals(messageClassText)||"作业通知".equals(messageClassText)) {
					bottomrl.setVisibility(View.VISIBLE);
					publish.setVisibility(View.GONE);
					input.setVisibility(View.GONE);
					reply.setVisibility(View.VISIBLE);
				}
				reply.setVisibility(View.VISIBLE);
					}
				});
				// list is set on this thread before the message is sent, so the handler reads the
				// list from this same load.
				list = operRemarkInfoListService.getRemarkListDetail(DetailActivity.this, code, remarkType);
				detailmsg = detailHander.obtainMessage(1, object);
				detailHander.sendMessage(detailmsg);
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, including an interrupted join, posts what 0 so the handler hides
				// the progress bar and shows the failure toast.
				Message mes = new Message();
				mes.what = 0;
				detailHander.sendMessage(mes);
			}

			super.run();
		}
	}
}
