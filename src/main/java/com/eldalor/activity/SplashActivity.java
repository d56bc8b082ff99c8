/*
 * Startup screen that either asks for a school name or, when a school URL is already saved, fades
 * in a splash image and then opens MainActivity. Network calls run on plain threads and hand their
 * results as Messages to handlers created on the main thread; those handlers update views, choose
 * a local or remote splash image and decide whether to open MainActivity or the authorization
 * dialog. The private preference group "GetSchoolPhoneInfoItem" is the shared state: the
 * validation reply fills it, the push-tag thread adds SchoolCode, and LoadMainActivityTask reads
 * SchoolStatusDate. The fields splashImageUrl and appAndroidUrl are written by SplashImageThread
 * before it posts to handler, which reads them and passes appAndroidUrl on to MainActivity.
 */
package com.eldalor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.eldalor.activity.studentsEvaluate.common.UserInfo;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.common.GetSchoolPhoneInfoItem;
import com.eldalor.entity.BasicInfo;
import com.eldalor.image.service.ImageDownloadTask;
import com.eldalor.log.L;
import com.eldalor.service.GetSchoolPhoneStatusItemService;
import com.eldalor.service.OperSplashAndVersion;
import com.eldalor.service.SchoolStatusService;
import com.eldalor.util.Constants;
import com.eldalor.util.Convert;
import com.eldalor.util.DateUtil;
import com.eldalor.util.FileNameHelper;
import com.eldalor.util.OperatingSharedPreferences;
import com.eldalor.util.UploadUrlUtil;
import com.eldalor.util.VersionConvert;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.stat.StatService;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 应用启动页面
 * 
 */
public class SplashActivity extends Activity {

	/**
	 * Filled by ViewUtils.inject in onCreate, after setContentView; null before that call.
	 */
	@ViewInject(R.id.splash_image)
	private ImageView splash_image;
	@ViewInject(R.id.splash_rv_validate)
	private RelativeLayout splash_rv_validate;
	@ViewInject(R.id.validate_et_name)
	private EditText validate_et_name;
	/**
	 * Created only when no school URL is saved, which is the case where the validation form is
	 * shown; the submit click posts its result here.
	 */
	private StartHandler startHandler;
	/**
	 * Receives the outcome of the status check started from the authorization dialog.
	 */
	private SchoolHandler schoolHandler;
	/**
	 * Text typed into the validation form, read later by the lookup thread.
	 */
	private String schoolName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty or null saved URL means no school has been validated yet, so the validation
		// form must be shown.
		String interfaceUrl = OperatingSharedPreferences
				.getPrivateSharedPreferences(getApplicationContext(),
						"GetSchoolPhoneInfoItem", "SchoolUrl");

		if (!"".equals(interfaceUrl) && interfaceUrl != null) {
			// requestWindowFeature only works before setContentView, so the full-screen choice is
			// made here, and only for the splash path.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		StatService.trackCustomEvent(this, "onCreate", "");
		// Built on the main thread, so messages sent from worker threads are handled on the main
		// thread.
		schoolHandler = new SchoolHandler();
		setContentView(R.layout.activity_splash);
		// Runs after setContentView so that the annotated views can be found.
		ViewUtils.inject(this);
		if (!"".equals(interfaceUrl) && interfaceUrl != null) {// 已保存学校地址，直接加载首页
			startMain();
		} else {// 未保存学校地址，显示学校验证界面
			splash_image.setVisibility(View.GONE);
			splash_rv_validate.setVisibility(View.VISIBLE);
			startHandler = new StartHandler();
		}
		// Runs on both paths, so push tags are registered even while the validation form is
		// showing.
		new GetSchoolPhoneStatusItemThread().start();
	}

	/**
	 * Registers push tags for the saved school. With no SchoolCode yet, it asks the service using
	 * the saved name; a reply that splits on '#' into exactly two parts supplies the code, so
	 * "1234#x" gives tag "SC1234" and saves "1234". Any other reply saves nothing and sets no tag.
	 * With a code already saved, a logged-in user gets the full tag set from setJpushTag;
	 * otherwise only the school tag is set.
	 */
	class GetSchoolPhoneStatusItemThread extends Thread {
		@Override
		public void run() {
			super.run();
			String schoolName = OperatingSharedPreferences
					.getPrivateSharedPreferences(getApplicationContext(),
							"GetSchoolPhoneInfoItem", "SchoolName");
			String schoolCode = OperatingSharedPreferences
					.getPrivateSharedPreferences(getApplicationContext(),
							"GetSchoolPhoneInfoItem", "SchoolCode");
			if (TextUtils.isEmpty(schoolCode)) {
				GetSchoolPhoneStatusItemService getSchoolPhoneStatusItemService = new GetSchoolPhoneStatusItemService();
				String result = getSchoolPhoneStatusItemService
						.getSchoolStatusService(schoolName);
				if (!TextUtils.isEmpty(result)) {
					String[] temps = result.split("#");
					if (temps.length == 2) {
						Set<String> strings = new HashSet<String>();
						strings.add("SC" + temps[0]);
						JPushInterface.setTags(SplashActivity.this, strings,
								null);
						OperatingSharedPreferences.setPrivateSharedPreferences(
								getApplicationContext(),
								"GetSchoolPhoneInfoItem", "SchoolCode",
								temps[0]);
					}

				}
			}
			else {
				// 已有SchoolCode信息，设置jpush的tag
				Set<String> strings = new HashSet<String>();
				// Static user held by MyApp; null means nobody is logged in.
				UserInfo userInfo = MyApp.userInfo;
				if (null != userInfo)// 用户已经登陆
				{
					setJpushTag(userInfo);
				} else// 未登陆
				{
					strings.add("SC" + schoolCode);
					JPushInterface.setTags(SplashActivity.this, strings, null);
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Looks up the typed school on a worker thread and saves the returned school data. The
	 * emptiness test trims the name, but the untrimmed text is what gets sent.
	 */
	@OnClick({ R.id.validate_submit })
	private void click_validate_submit(View view) { // 學校註冊
		schoolName = validate_et_name.getText().toString();
		if (!"".equals(schoolName.trim()) && schoolName != null) {
			new Thread(new Runnable() {
				public void run() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("schoolName", schoolName);
					// The reply is expected to be JSON for a GetSchoolPhoneInfoItem.
					String result = WebserviceHelper.getWebserviceResult(
							Constants.GETSCHOOLURLBYNAME, Constants.VALIDATE_URL,
							map);
					try {
						// Gson returns null for a null or empty reply; then the condition below
						// fails, no message is sent, and the form stays as it is.
						GetSchoolPhoneInfoItem getSchoolPhoneInfoItem = new Gson()
								.fromJson(result,
										GetSchoolPhoneInfoItem.class);
						// Values are stored only when the reply parsed to an item. A null field
						// makes trim() throw into the catch below. Then the later keys stay
						// unwritten, the saved school URL is cleared and message 0 is sent.
						if (result != null && !"".equals(result)
								&& getSchoolPhoneInfoItem != null) {
							OperatingSharedPreferences.setPrivateSharedPreferences(
									getApplicationContext(),
									"GetSchoolPhoneInfoItem", "SchoolUrl",
									getSchoolPhoneInfoItem.getSchoolUrl()
											.trim());
							OperatingSharedPreferences.setPrivateSharedPreferences(
									getApplicationContext(),
									"GetSchoolPhoneInfoItem", "RootCode",
									getSchoolPhoneInfoItem.getRootCode().trim());
							OperatingSharedPreferences.setPrivateSharedPreferences(
									getApplicationContext(),
									"GetSchoolPhoneInfoItem", "RootType",
									getSchoolPhoneInfoItem.getRootType().trim());
							OperatingSharedPreferences.setPrivateSharedPreferences(
									getApplicationContext(),
									"GetSchoolPhoneInfoItem", "SchoolName",
									getSchoolPhoneInfoItem.getSchoolName().trim());
							OperatingSharedPreferences.setPrivateSharedPreferences(
									getApplicationContext(),
									"GetSchoolPhoneInfoItem", "UploadUrl",
									getSchoolPhoneInfoItem.getUploadUrl().trim());
							// 保存上传地址到全局变量
							MyApp.UploadUrl = getSchoolPhoneInfoItem.getUploadUrl();
							LogUtil.e(MyApp.UploadUrl+"______________");
							// Status "2" stamps today as yyyyMMdd; LoadMainActivityTask later
							// measures the gap from this stamp to decide whether to show the
							// authorization dialog.
							if ("2".equals(getSchoolPhoneInfoItem.getSchoolStatusID())) {
								OperatingSharedPreferences.setPrivateSharedPreferences(
												getApplicationContext(),
												"GetSchoolPhoneInfoItem",
												"SchoolStatusDate", DateUtil
														.date2string(new Date(),
																"yyyyMMdd"));
							}
							Message message = new Message();
							// A non-empty school URL leads to StartHandler case 1, which continues
							// into the main screen; an empty one gives the "school does not exist"
							// toast.
							if ("".equals(getSchoolPhoneInfoItem.getSchoolUrl()) == false
									&& getSchoolPhoneInfoItem.getSchoolUrl() != null)
								message.what = 1;
							else
								message.what = 0;
							startHandler.sendMessage(message);
						}
					} catch (Exception e) {
						e.printStackTrace();
						OperatingSharedPreferences.setPrivateSharedPreferences(
								getApplicationContext(),
								"GetSchoolPhoneInfoItem", "SchoolUrl", "");
						startHandler.sendEmptyMessage(0);
					}
				}
			}).start();
		} else {
			Toast.makeText(getApplicationContext(), "请输入学校名字",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Used only on the path where a school URL is already saved. Each Thread can be started once,
	 * so this must not run twice on the same instance. The fade runs from 20% to full opacity over
	 * 2000 ms while the image thread works.
	 */
	private void startMain() {
		splash_rv_validate.setVisibility(View.GONE);
		InterfaceController.getInstance();
		this.SplashImageThread.start();
		AlphaAnimation fadeIn = new AlphaAnimation(.2f, 1.0f);
		fadeIn.setDuration(2000);
		splash = findViewById(R.id.splash);
		splash.setAnimation(fadeIn);
		splash.startAnimation(fadeIn);
	}

	/**
	 * Fetches the app detail record, keeps its cover image URL, stores the download URL, and
	 * records that URL as an update only when the server version is higher.
	 */
	Thread SplashImageThread = new Thread(new Runnable() {
		@Override
		public void run() {
			// 第一步：从服务器取启动图片的地址
			OperSplashAndVersion operSplashAndVersion = new OperSplashAndVersion();
			BasicInfo basicinfo = operSplashAndVersion.getAppDetail(SplashActivity.this);

			String appAndroidVersion = "";
			if (basicinfo != null) {
				// Stays "" when no detail record comes back; handler treats "" as "use the first
				// cached image".
				splashImageUrl = basicinfo.getCoverImageUrl();
				appAndroidVersion = basicinfo.getAppAndroidVersion();
				basicinfo.getAppAndroidUrl();
				UploadUrlUtil.setUrl(getApplicationContext(), basicinfo.getAppAndroidUrl());
			}

			if (appAndroidVersion != null && !"".equals(appAndroidVersion)) {
				PackageManager manager = getPackageManager();
				try {
					PackageInfo info = manager.getPackageInfo(
							getPackageName(), 0);
					String nowAppVersion = info.versionName; // 版本名
					int nowVersionCode = VersionConvert
							.getVersion(nowAppVersion);
					int newVersionCode = VersionConvert
							.getVersion(appAndroidVersion);
					// Both version strings go through VersionConvert so they can be compared as
					// ints. When the installed version is equal or newer, appAndroidUrl keeps "",
					// which is what MainActivity receives.
					if (nowVersionCode < newVersionCode) {
						appAndroidUrl = basicinfo.getAppAndroidUrl();
					}
				} catch (Exception e) {
				}
			}
			Message msg = new Message();
			// Sent whatever the outcome, so the splash always goes on to the image step and then
			// to the main screen.
			handler.sendMessage(msg);
		}
	});

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.e("启动图片是：", splashImageUrl);
			if (!"".equals(splashImageUrl)) {
				// 判断本地文件夹里是否有图片
				String nativeSplashImageUrl = FileNameHelper.getSDPath()
						+ "eldalor/splashimage/";
				String[] fileNames = FileNameHelper
						.getFileNameList(nativeSplashImageUrl);
				if (fileNames != null && fileNames.length > 0) {
					// File names in one folder are unique, so at most one entry can match.
					for (int i = 0; i < fileNames.length; i++) {
						String Url = nativeSplashImageUrl + fileNames[i];
						if (fileNames[i].equals(FileNameHelper
								.getSplashImageName(splashImageUrl))) {
							splashImageUrl = Url;
						}
					}
				}
			} else {
				String nativeSplashImageUrl = FileNameHelper.getSDPath()
						+ "eldalor/splashimage/";
				String[] fileNames = FileNameHelper
						.getFileNameList(nativeSplashImageUrl);
				if (fileNames != null && fileNames.length > 0) {
					splashImageUrl = nativeSplashImageUrl + fileNames[0];
				}
			}
			// Still a remote URL here means no cached copy was found.
			if (splashImageUrl.contains("http")) {
				ImageDownloadTask imgTask = new ImageDownloadTask(
						SplashActivity.this);
				imgTask.execute(splashImageUrl, splash_image);
				// 删除文件夹下的所有文件
				WebserviceHelper.delAllFile(FileNameHelper.getSDPath()
						+ "eldalor/splashimage/");
				WebserviceHelper.downloadFile(splashImageUrl,
						"eldalor/splashimage/");
			} else {
				// 显示本地图片
				splash_image.setImageBitmap(Convert
						.getLoacalBitmap(splashImageUrl));
			}
			// This Handler is built inside handleMessage on the main thread, so the task runs on
			// the main thread after 3000 ms.
			new Handler().postDelayed(new LoadMainActivityTask(), 3000);
		}
	};

	/**
	 * Written by SplashImageThread and read by handler; the message sent between the two orders
	 * those accesses.
	 */
	private String splashImageUrl = "";
	/**
	 * Passed to MainActivity under the "appAndroidUrl" extra; empty unless a newer version was
	 * reported.
	 */
	private String appAndroidUrl = "";
	/**
	 * The yyyyMMdd stamp read from preferences at the start of LoadMainActivityTask.
	 */
	private String schoolStatusDate = "";
	private Map<String, String> map = new HashMap<String, String>();
	private RelativeLayout splash;

	/*** 显示授权提醒的dialog **/
	private void showRegisterDialog() {
		// Non-cancelable, so the only ways out are the two buttons.
		builder = new AlertDialog.Builder(this);
		builder.setTitle("授权提醒");
		builder.setCancelable(false);
		builder.setMessage("学校现在使用的版本序列号已过期，是否升级为授权版本？");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			// Starts as "" and is written by the worker thread; the check below does not wait for
			// that thread.
			String result = "";

			@Override
			public void onClick(final DialogInterface dialog, int which) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// 第一步：从服务器取数据校验
						SchoolStatusService ss = new SchoolStatusService();
						String schoolName = OperatingSharedPreferences
								.getPrivateSharedPreferences(
										getApplicationContext(),
										"GetSchoolPhoneInfoItem", "SchoolName");
						// The reply "1", "2" or "0" is mapped to the message code of the same
						// number.
						result = ss.getSchoolStatusService(schoolName);
						Log.e("result", "result=" + result);
						Message message = new Message();
						if (result != null) {
							if ("1".equals(result)) {
								message.what = 1;
								builder.setCancelable(true);
							} else if ("2".equals(result)) {
								message.what = 2;
							} else if ("0".equals(result)) {
								message.what = 0;
							}
						}
						// Sent even for a null or unknown reply; Message.what defaults to 0, so
						// such a reply shows the "school name does not exist" toast.
						schoolHandler.sendMessage(message);
					}
				}).start();
				// Reflection reaches Dialog's private mShowing field. Setting it false makes the
				// dismiss that follows a button click treat the dialog as already closed, so it
				// stays on screen; true lets it close. A failed reflection is only printed.
				if (result != null && !"1".equals(result)) { // 不关闭对话框
					try {

						Field field = dialog.getClass().getSuperclass()
								.getDeclaredField("mShowing");
						field.setAccessible(true);
						// 将mShowing变量设为false，表示对话框已关闭
						field.set(dialog, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						Field field = dialog.getClass().getSuperclass()
								.getDeclaredField("mShowing");
						field.setAccessible(true);
						// 将mShowing变量设为true，允许对话框关闭
						field.set(dialog, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		// Refusing the upgrade closes the activity.
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		// 显示dialog
		builder.show();
	}

	private AlertDialog.Builder builder;
	private AlertDialog alertDialog;

	/**
	 * Case 1 clears SchoolStatusDate, so the next LoadMainActivityTask goes straight to
	 * MainActivity, then opens MainActivity with the update URL and finishes. Cases 0 and 2 only
	 * show a toast and leave the dialog up.
	 */
	class SchoolHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(), "学校名称不存在，请输入正确的学校名称!",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(getApplicationContext(), "用户注册成功!",
						Toast.LENGTH_SHORT).show();
				// 清空学校类型信息
				OperatingSharedPreferences.setPrivateSharedPreferences(
						getApplicationContext(), "GetSchoolPhoneInfoItem",
						"SchoolStatusDate", "");
				if (null != alertDialog)
					alertDialog.dismiss();
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				intent.putExtra("appAndroidUrl", appAndroidUrl);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_open_up_in,
						R.anim.activity_open_up_out);
				finish();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "学校尚未购买授权版本，请联系学校!",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Handles the validation result; case 1 hides the keyboard and continues into the main screen.
	 */
	class StartHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(), getString(R.string.not_exit_school),
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// run() is called directly, so the task runs at once on the main thread, without
				// the 3-second delay used on the splash path.
				new LoadMainActivityTask().run();
				break;
			default:
				break;
			}
		}
	}

	private class LoadMainActivityTask implements Runnable {
		@Override
		public void run() { // 加载新的Activity
			schoolStatusDate = OperatingSharedPreferences
					.getPrivateSharedPreferences(getApplicationContext(),
							"GetSchoolPhoneInfoItem", "SchoolStatusDate");
			String nowStatusDate = DateUtil.date2string(new Date(), "yyyyMMdd");
			Log.e("nowStatusDate", "nowStatusDate=" + nowStatusDate);
			Log.e("schoolStatusDate", "schoolStatusDate=" + schoolStatusDate);
			PackageManager manager = getPackageManager();
			try {
				PackageInfo info = manager
						.getPackageInfo(getPackageName(), 0);
				String nowAppVersion = info.versionName; // 版本名
				int nowVersionCode = VersionConvert.getVersion(nowAppVersion);
				int compareVersionCode = VersionConvert.getVersion("2.2.5.25");
				if (nowVersionCode == compareVersionCode) {
					if (schoolStatusDate == null || "".equals(schoolStatusDate)) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								// 第一步：从服务器取数据校验
								SchoolStatusService ss = new SchoolStatusService();
								String schoolName = OperatingSharedPreferences
										.getPrivateSharedPreferences(
												getApplicationContext(),
												"GetSchoolPhoneInfoItem",
												"SchoolName");
								String result = ss
										.getSchoolStatusService(schoolName);
								Log.e("result", "result=" + result);
								if (result != null && !"1".equals(result)) { // 未注册过
									// 第二步：根据返回值保存状态
									if ("2".equals(result)) { // 符合显示注册条件，保存提示注册时间
										OperatingSharedPreferences
												.setPrivateSharedPreferences(
														getApplicationContext(),
														"GetSchoolPhoneInfoItem",
														"SchoolStatusDate",
														DateUtil.date2string(
																new Date(),
																"yyyyMMdd"));
									} else if ("0".equals(result)) { // 是无效的学校
										OperatingSharedPreferences
												.setPrivateSharedPreferences(
														getApplicationContext(),
														"GetSchoolPhoneInfoItem",
														"SchoolStatus", "0");
									}
								}
							}
						}).start();
					}
				}
			} catch (Exception e) {
			}
			// No stored stamp means the school never reached status "2", or was cleared after
			// registering, so MainActivity opens right away.
			if (schoolStatusDate == null || "".equals(schoolStatusDate)) {
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				intent.putExtra("appAndroidUrl", appAndroidUrl);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_open_up_in,
						R.anim.activity_open_up_out);
				finish();
			} else {
				try {
					long oldDate;
					long nowDate;
					oldDate = Long.valueOf(schoolStatusDate);
					nowDate = Long.valueOf(nowStatusDate);
					// A difference of two yyyyMMdd numbers, not a day count. The same day six
					// months later gives 6 × 100 = 600; moving from month 12 to month 1 of the
					// next year adds 10000 − 1100 = 8900; any two days in one month give less than
					// 100.
					long step = nowDate - oldDate;
					Log.e("", "nowDate-oldDate=" + (nowDate - oldDate));
					if (step >= 600) {
						showRegisterDialog();
					} else {
						Intent intent = new Intent(getApplicationContext(),
								MainActivity.class);
						intent.putExtra("appAndroidUrl", appAndroidUrl);
						startActivity(intent);
						overridePendingTransition(R.anim.activity_open_up_in,
								R.anim.activity_open_up_out);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


	 /*****
	  * 设置jpush的tag
	  *
	  * @param userInfo
	  */
	private void setJpushTag(UserInfo userInfo) {
	 	if (null != userInfo) {
			Set<String> set = new HashSet<String>();
			String tag1 = "";//单位标签
			String tag2 = "";//学校标签
			String tag3 = "";//行政区县
			String tagStudent="";//学生的Tag
			//有了登陆信息
			if("1".equals(userInfo.getUserType()))//老师/家长
			{
				String unitCode = userInfo.getUnitCode();
				if (!TextUtils.isEmpty(unitCode)&&unitCode.length() >= 12)
				{
					// Takes characters 10–11 of the unit code, so a code at least 12 long whose
					// characters at indexes 10 and 11 are "07" gives "B07".
					tag1 = "B" + unitCode.substring(10, 12);
					L.e("tag1" + tag1);
					set.add(tag1);
				}
			}else //学生
			{
				String userCode=userInfo.getUserCode();
				if (!TextUtils.isEmpty(userCode)&&userCode.length()>4)
				{
					// "G0" + 用户编号第2位 + "20" + 用户编号第3-4位
					tagStudent = "G0" +userCode.substring(1, 2) + "20" + userCode.substring(2, 4);
					L.e("tagStudent:" + tagStudent);
					set.add(tagStudent);
				}
			}

			// Added for every user; if no SchoolCode has been saved, the tag is just "SC".
			tag2 = "SC" + OperatingSharedPreferences.getPrivateSharedPreferences(this,
					"GetSchoolPhoneInfoItem", "SchoolCode");
			L.e("tag2:" + tag2);
			set.add(tag2);

			String rootCode = userInfo.getRootCode();//行政区县
			if (!TextUtils.isEmpty(rootCode) && rootCode.length() >= 10)
			{
				// Takes characters 6–9, so "ABCDEF1234" gives "RC1234".
				tag3 = "RC" + rootCode.substring(6, 10);
				L.e("tag3:" + tag3);
				set.add(tag3);
			}
			// 设置极光推送
			String alias = "";
			String userType=userInfo.getUserType();
			if (!TextUtils.isEmpty(userType))//别名
			{
				// Every user of the same type gets the same alias, for example "U1"; the alias
				// stays "" when the type is empty.
				alias = "U" + userType;
				L.e("alias:" + alias);
			}
			JPushInterface.setAliasAndTags(this, alias, set);
		}
	}

	/****
	 * 极光推送统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// JPush's resume and pause calls are made in pairs with the activity lifecycle for its
		// statistics.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

}
