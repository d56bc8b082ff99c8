/*
 * Initializes the process at startup and exposes app-wide state through static fields. onCreate
 * installs MultiDex, starts JPush, stores the application context and instance, loads the upload
 * URL from preferences, opens the LitePal database, configures the image loader, and copies the
 * first stored QualityEvaluateEmun and UserInfo rows into static fields for other code to read.
 */
package com.eldalor.activity;

import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.eldalor.activity.studentsEvaluate.common.QualityEvaluateEmun;
import com.eldalor.activity.studentsEvaluate.common.UserInfo;
import com.eldalor.util.OperatingSharedPreferences;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import org.litepal.LitePalApplication;
import org.litepal.tablemanager.Connector;

public class MyApp extends LitePalApplication {

	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	private static MyApp appInstance;
	private static Context context;
	public static final boolean DEVELOPER_MODE = true;
	public static String deviceId;
	public static String code;
	public static String userCode;
	public static String userName;
	public static String UploadUrl;
	public static UserInfo userInfo;
	public static String modelId;
	public static String modelName;
    public static boolean isFirstLogin=false;
	private boolean isDownload;
	public static final boolean DEBUG=true;
	public static MyApp getInstance() {
		return appInstance;
	}
	@Override
	public void onCreate() {

		// Installed before super.onCreate so classes in secondary dex files can load during the
		// rest of startup.
		MultiDex.install(this);
		super.onCreate();
		JPushInterface.setDebugMode(false);
        JPushInterface.init(this);     		// 初始化 JPush
		context = getApplicationContext();
		isDownload = false;
		appInstance = this;
		UploadUrl=OperatingSharedPreferences.getPrivateSharedPreferences(getApplicationContext(), "GetSchoolPhoneInfoItem", "UploadUrl");
        // Any exception in this block is printed and swallowed, so startup continues with the
        // remaining static fields unset.
        try {
	    	Connector.getDatabase();
	        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();   
	        ImageLoader.getInstance().init(config);  
	        // Only the first row of each table is used; with no rows the fields keep their
	        // previous values.
	        List<QualityEvaluateEmun> qualityEvaluateEmuns = QualityEvaluateEmun.findAll(QualityEvaluateEmun.class);
	        if(qualityEvaluateEmuns != null && qualityEvaluateEmuns.size()>0){
	        	deviceId = qualityEvaluateEmuns.get(0).getDeviceId();
	        	code = qualityEvaluateEmuns.get(0).getCode();
	        	modelId = qualityEvaluateEmuns.get(0).getModelID();
	        	modelName = qualityEvaluateEmuns.get(0).getModeName();
	        } 
	        List<UserInfo> userInfos = UserInfo.findAll(UserInfo.class);
	        if(userInfos != null && userInfos.size() > 0){
		    	userInfo = userInfos.get(0);
		    	userCode = userInfos.get(0).getUserCode();
		    	userName = userInfos.get(0).getUserName();
		    }
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
    }

	public MyApp() {
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
	
	public static Context getAppContext() {
        return MyApp.context;
    }
}
