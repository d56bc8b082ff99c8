/*
 * Lets the user reply to a received message. onCreate reads the message title, category, source
 * code and handler id and name from the intent extras and prefills the title field. On submit the
 * form is packed into a map and sent by the EmailReplyService method chosen from the category;
 * success shows a toast and closes the screen with a slide animation, failure shows a toast and
 * keeps the form open.
 */
package com.eldalor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldalor.service.EmailReplyService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class ReplyActivity extends Activity {
	
	@ViewInject(R.id.title_contects)
	private EditText title_contects;
	@ViewInject(R.id.feedback_message)
	private EditText feedback_message;
	@ViewInject(R.id.submit)
	private Button submit;
	
	private String code;
	private String title;
	private String messageClassText;
	private String handledName;
	private String handledId;
	private EmailReplyService emailReplyService;
	@ViewInject(R.id.titleText)
	private TextView titleText;
	@ViewInject(R.id.back_button)
    private ImageView back_button;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply);
		ViewUtils.inject(this);
		// getExtras must not be null, so the activity has to be started with these extras.
		Bundle bundle = getIntent().getExtras();
		title = bundle.getString("title");
		messageClassText = bundle.getString("messageClassText");
		code = bundle.getString("code");
		handledName = bundle.getString("handledName");
		handledId = bundle.getString("handledId");
		title_contects.setText(title);
		titleText.setText("回复");
		emailReplyService = new EmailReplyService();
        back_button.setBackgroundResource(R.drawable.icon_back);
	}
	
	@OnClick(R.id.back_button)
    public void click_back_button(View v ){
        finish();
        overridePendingTransition(android.R.anim.slide_in_left,R.anim.slide_right_out);
    }
	
	@OnClick(R.id.submit)
	public void click_submit(View view){
		// 回复请求
		Map<String, String> map = new HashMap<String, String>();
		map.put("sourceCode", code);
		map.put("title",title_contects.getText().toString());
		map.put("handledID", handledId);
		map.put("handledName", handledName);
		map.put("content", feedback_message.getText().toString());
		// The mailbox category uses sendEmailReply, four home-school categories use
		// sendReplyHomeMessageItem, and any other category sends nothing and shows no message.
		if("我的邮箱".equals(messageClassText)){
			// The call returns its result directly, so it completes on the click thread before the
			// toast is shown.
			boolean isReplied = emailReplyService.sendEmailReply(getApplicationContext(), map);
			if (isReplied) {
				Toast.makeText(getApplicationContext(), "发送成功", Toast.LENGTH_SHORT).show();
				this.finish();
				overridePendingTransition(android.R.anim.slide_in_left,R.anim.slide_right_out);
			} else {
				Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
			}
		}else if("家校互联".equals(messageClassText) || "留言咨询".equals(messageClassText) || "班级通知".equals(messageClassText) || "作业通知".equals(messageClassText)){
			boolean isReplied = emailReplyService.sendReplyHomeMessageItem(getApplicationContext(), map);
			if (isReplied) {
				Toast.makeText(getApplicationContext(), "发送成功", Toast.LENGTH_SHORT).show();
				this.finish();
				overridePendingTransition(android.R.anim.slide_in_left,R.anim.slide_right_out);
			} else {
				Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	
	/**
	 * Returns true without inflating a menu, so no items appear.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// action_settings is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
