/*
 * Sets up four tabs, each backed by a fragment that is created the first time its radio button is
 * chosen and kept afterwards. Switching tabs hides the current fragment and shows or adds the
 * chosen one, so each fragment keeps its state. The "tab" + index tags let a recreated activity
 * find the fragments the system restored. An "appAndroidUrl" extra triggers the update dialog, and
 * JPush is told about each resume and pause.
 */
package com.eldalor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

/**
 * 主界面：首页、分类、日程、更多四个标签
 */
public class MainActivity extends FragmentActivity {
	/**
	 * Set in every onCreate, which makes the application object reachable from static code,
	 * including the dialog's download button.
	 */
	public static MyApp app;
	/** 新版本安装包的下载地址 */
	public static String downlink;
	private static final int[] TAB_IDS = { R.id.tab_home, R.id.tab_classification, R.id.tab_schedule, R.id.tab_more };
	private Fragment[] tabs = new Fragment[TAB_IDS.length];
	private Fragment current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyApp) getApplication();
		setContentView(R.layout.activity_main);
		RadioGroup tabGroup = findViewById(R.id.main_tabs);
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The position of the checked radio button in TAB_IDS is also the tab's index in
				// tabs and its "tab" + index tag.
				for (int i = 0; i < TAB_IDS.length; i++) {
					if (TAB_IDS[i] == checkedId)
						showTab(i);
				}
			}
		});
		// On recreation the restored fragments are found and hidden before showTab(0) runs.
		// Without this, showTab would create and add a second fragment on top of a restored one.
		if (savedInstanceState != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			for (int i = 0; i < TAB_IDS.length; i++) {
				tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
				if (tabs[i] != null)
					transaction.hide(tabs[i]);
			}
			transaction.commit();
		}
		showTab(0);
		String appAndroidUrl = getIntent().getStringExtra("appAndroidUrl");
		if (!TextUtils.isEmpty(appAndroidUrl)) {
			// The address is kept in the static field before the dialog shows, because the
			// download button's Intent carries no extras.
			downlink = appAndroidUrl;
			showUpdateDialog();
		}
	}

	private void showTab(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current != null)
			transaction.hide(current);
		if (tabs[index] == null) {
			// Index 0 becomes HomeFm, 1 ClassificationFm, 2 ScheduleFm, and anything else MoreFm.
			tabs[index] = index == 0 ? new HomeFm(this, this) : index == 1 ? new ClassificationFm(this)
					: index == 2 ? new ScheduleFm(this) : new MoreFm(this);
			transaction.add(R.id.main_content, tabs[index], "tab" + index);
		} else {
			transaction.show(tabs[index]);
		}
		current = tabs[index];
		transaction.commit();
	}

	private void showUpdateDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.discover_new_version).setMessage(R.string.is_download)
				.setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(MainActivity.this, NotificationUpdateActivity.class));
						app.setDownload(true);
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
