/*
 * Signs a user in: the login button reads the name, password and checked role button, maps the
 * role to a type code and sends them with the JPush registration ID from a background thread. The
 * message part of the server reply is posted to a handler on the main thread, which shows it and,
 * on success, copies the stored login result into app-wide state and the local database, registers
 * push tags with both push services and closes the screen. For teachers it also starts a thread
 * that loads building and room data.
 */
package com.eldalor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.eldalor.StudentNormal.Service.GetBuildingRoomInfoListService;
import com.eldalor.StudentNormal.ServiceImpl.GetBuildingRoomInfoListServiceImpl;
import com.eldalor.activity.studentsEvaluate.common.SystemDB;
import com.eldalor.activity.studentsEvaluate.common.UserInfo;
import com.eldalor.activity.studentsEvaluate.service.CheckUserLoginInfoItemService;
import com.eldalor.activity.studentsEvaluate.serviceImpl.CheckUserLoginInfoItemServiceImpl;
import com.eldalor.common.LoginResult;
import com.eldalor.log.L;
import com.eldalor.service.LogonService;
import com.eldalor.util.OperatingSharedPreferences;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class LogonActivity extends Activity{
	@ViewInject(R.id.back_button)
	private ImageView back_button;
	
	@ViewInject(R.id.titleText)
	private TextView titleText;
	@ViewInject(R.id.login_bt)
	private Button login_bt;
	@ViewInject(R.id.user_name)
	private EditText user_name;
	@ViewInject(R.id.user_password)
	private EditText user_password;
	
	@ViewInject(R.id.status)
	private RadioGroup status;
	
	private String userCode;
	private String password;
	private String userType;
	/**
	 * Text of the checked role radio button; it stays null until the user picks one, so an
	 * untouched group makes the login use type "1".
	 */
	private String status_name;
	private LogonService logonService;
	/**
	 * Created in onCreate on the main thread, so messages sent from the login thread are handled
	 * on the UI thread and may touch views.
	 */
	private LogonHandler logonHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logon);

		ViewUtils.inject(this);

		back_button.setBackgroundResource(R.drawable.icon_back);
		titleText.setText(getResources().getString(R.string.more_login));

		status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton r = findViewById(checkedId);
				status_name = r.getText()
						.toString();
			}
		});
		logonHandler = new LogonHandler();
	}

	@OnClick(R.id.login_bt)
	public void click_login_bt(View v){
		userCode = user_name.getText().toString();
		password = user_password.getText().toString();
		// Role mapping: the parent label gives "3", the student label gives "2", and anything
		// else, including no selection, gives "1".
		if(getResources().getString(R.string.login_parent).equals(status_name)){
			userType = "3";
		}else if(getResources().getString(R.string.login_student).equals(status_name)){
			userType = "2";
		}else{
			userType = "1";
		}

		// An empty name or password only shows a toast; no request is made.
		if("".equals(userCode) || "".equals(password) || userCode == null || userType == null){
			Toast.makeText(getApplicationContext(), "请输入完整信息", Toast.LENGTH_SHORT).show();
		}else{
		// Read here on the UI thread and captured as final so the worker thread can use it.
		final String pushID = JPushInterface.getRegistrationID(this);
			 new Thread(new Runnable() {

				@Override
				public void run() {
					// Blocking network call, kept off the main thread.
					String result = new LogonService(LogonActivity.this).getLogonResult(userCode,
							password, userType, pushID);
					// A reply "a::b::c" posts "b"; a reply without "::" gives one element, so
					// nothing is posted and the screen stays open with no message.
					String[] strs = result.split("::");
					if (strs != null && strs.length >= 2) {
						Message ms = logonHandler.obtainMessage(1, strs[1]);
						logonHandler.sendMessage(ms);
					}
				}
			}).start();
		}
	}


	/**
	 * Builds a set of push tags from the user: a grade tag for teachers or a class-year tag for
	 * students and parents, a school tag from cached preferences and a region tag from the root
	 * code, then registers them with an alias. The HashSet drops duplicate tags.
	 */
	private void setJpushTag(UserInfo userInfo){
		
		if(userInfo != null){
			
			//获取多个标签
			Set<String> set = new HashSet<String>();
			//取出属于哪个年级(初中 高中 小学等)
			String userType = userInfo.getUserType();
			if("1".equals(userType)){//老师
				String unitCode = userInfo.getUnitCode();
				if(!TextUtils.isEmpty(unitCode)){
					if(unitCode.length() >= 12){
						// Example: unitCode "123456789012" gives substring(10, 12) = "12" and tag
						// "B12".
						String tag = "B" + unitCode.substring(10, 12);
						L.e("tag1" + tag);
						set.add(tag);
					}
				}
			}else{//学生、家长
				String userCode = userInfo.getUserCode();
				
				if(!TextUtils.isEmpty(userCode)){
					if(userCode.length() > 4){
						//(第一位代表类型:1:老师 2:学生 3:家长 第2位:年级  第3-4位 年份)
						String tagStudent = "G0"+ userCode.substring(1, 2) +"20" + userCode.substring(2, 4);
						L.e("tagStudent:" + tagStudent);
						set.add(tagStudent);
					}
				}
			}
			
		    //取出属于哪个学校
			String tag2 = "SC" + OperatingSharedPreferences.getPrivateSharedPreferences(this, "GetSchoolPhoneInfoItem", "SchoolCode");
			L.e("tag2:" + tag2);
			set.add(tag2);
			//rootCode 取出所属地区标签
			String rootCode = userInfo.getRootCode();
			if(!TextUtils.isEmpty(rootCode)){
				if(rootCode.length() >= 10){
					// Example: rootCode "0123456789" gives substring(6, 10) = "6789" and tag
					// "RC6789".
					String tag3 = "RC" + rootCode.substring(6, 10);
					L.e("tag3:" + tag3);
					set.add(tag3);
				}
			}
			
			//push别名
			String alias = "";
			
			 // This userType is the local one taken from userInfo, not the activity field; e.g.
			 // "2" gives alias "U2".
			 if(!TextUtils.isEmpty(userType)){
				alias =  "U"+ userType;
			    L.e("alias:" + alias);
			}else{
				alias = "";
			}
			JPushInterface.setAliasAndTags(this, alias, set);
		}		
	}
	
	private class LogonHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only what == 1 is ever sent, by the login thread.
			case 1:
				String content = (String) msg.obj;
				Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT)
						.show();
				// Success is detected only by this word appearing anywhere in the
				// server text.
				if (content.indexOf("成功") >= 0) {// 登录成功,保存登录信息
					// Sets "refresh" to "yes" and clears "refreshDate" in their preference files.
					OperatingSharedPreferences.setPrivateSharedPreferences(
							getApplicationContext(),
							"refresh", "refresh", "yes");
					OperatingSharedPreferences.setPrivateSharedPreferences(
							getApplicationContext(),
							"refreshDate",
							"refreshDate", "");

					logonService = new LogonService(LogonActivity.this);
					// Reads the first stored LoginResult row; every step below dereferences it, so
					// it must exist when the reply reports success.
					LoginResult loginResult = logonService
							.findFirst(LoginResult.class);
					
					UserInfo userInfo = new UserInfo();
					userInfo.setRootCode(loginResult.getRootCode());
					userInfo.setRootName(loginResult.getRootName());
					userInfo.setRootType(loginResult.getRootType());
					userInfo.setUnitCode(loginResult.getUnitCode());
					userInfo.setUnitName(loginResult.getUnitName());
					userInfo.setUserCode(loginResult.getUserCode());
					userInfo.setUserName(loginResult.getUserName());
					userInfo.setUserType(loginResult.getUserType());
					userInfo.setUploadUrl(loginResult.getUploadUrl());
					
					CheckUserLoginInfoItemService checkUserLoginInfoItemService = new CheckUserLoginInfoItemServiceImpl();
					//保存登陆信息至通用数据库
					checkUserLoginInfoItemService.saveDataToDB(userInfo);
					//在内存中:保存当前登陆信息
					MyApp.userName = userInfo.getUserName();
					MyApp.userCode = userInfo.getUserCode();
					MyApp.userInfo = userInfo;
					//查询通用配置表(判断是否是第一次登陆)
					SystemDB mSystemDB = SystemDB.findFirst(SystemDB.class);
					// No config row means no earlier login on this device; a new row is saved with
					// all flags zero so later logins skip this branch.
					if (mSystemDB == null) {
					    MyApp.isFirstLogin = true;
						mSystemDB = new SystemDB();
						mSystemDB.setAvailable(0);
						mSystemDB.setIsUpdateClass(0);
						mSystemDB.setIsUpdateQuality(0);
						mSystemDB.setRootCode(userInfo.getRootCode());
						mSystemDB.setUserCode(userInfo.getUserCode());
						mSystemDB.save();
					}

					
					/**
					 * XGPush 设置标签
					 */
					XGPushManager.setTag(getApplicationContext(), MyApp.userInfo.getUserCode());
					XGPushManager.setTag(getApplicationContext(), MyApp.userInfo.getUserType());
 					XGPushManager.setTag(getApplicationContext(), MyApp.userInfo.getUnitCode());

					setJpushTag(userInfo);

 					// Uses the activity field chosen from the radio buttons, not the type returned
 					// by the server.
 					if("1".equals(userType)){
 						L.e("更新房间信息");
	 					new DataThread().start();
 					}
					
					
					
					// Runs after the data thread is started; that thread uses MyApp state, not the
					// activity.
					finish();
				}
				break;
			}
		}
	}
	
	
	/**
	 * Sends the logged-in user's root code, user code and type to the building and room service on
	 * its own thread, since parseData is called here rather than on the UI thread.
	 */
	class DataThread extends Thread{
		
		@Override
		public void run() {
            super.run();
            GetBuildingRoomInfoListService getBuildingRoomInfoListService = new GetBuildingRoomInfoListServiceImpl();
            LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
            String rootCode = MyApp.userInfo.getRootCode();
            String userCode = MyApp.userInfo.getUserCode();
            String userType = MyApp.userInfo.getUserType();
            params.put("rootCode",rootCode);
            params.put("userCode", userCode);
            params.put("userType", userType);
            getBuildingRoomInfoListService.parseData(params);
            
		}
	}
	

	@OnClick(R.id.back_button)
	public void click_bitbt(View v){
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the options menu has no items.
		return true;
	}

}
