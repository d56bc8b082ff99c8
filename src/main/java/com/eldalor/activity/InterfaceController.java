/*
 * Holds one process-wide copy of four school settings (name, URL, root code, root type) read from
 * the GetSchoolPhoneInfoItem preferences. getInstance creates it lazily under a class lock, and
 * the constructor loads the values through MyApp.getAppContext(), so the application context must
 * exist before the first call.
 */
package com.eldalor.activity;

import android.util.Log;

import com.eldalor.util.OperatingSharedPreferences;

/**
 * 提供接口地址
 * 
 */
public class InterfaceController   {
	private String schoolName;
	private String schoolUrl;
	private String rootCode;
	private String rootType;
	// 这是单例模式
    private volatile static InterfaceController uniqueInstance=null;
      
    // 构造函数
    private InterfaceController(){
    	// Values are read only here; later changes to the stored preferences are not seen by an
    	// existing instance unless a setter is called.
    	initData();
    	Log.e(this.getClass().getSimpleName(),"InterfaceController被 创建！"); 
    }
    
    private void initData(){
    	setSchoolName(OperatingSharedPreferences
				.getPrivateSharedPreferences(MyApp.getAppContext(),
						"GetSchoolPhoneInfoItem",
						"SchoolName"));
    	setSchoolUrl(OperatingSharedPreferences
				.getPrivateSharedPreferences(MyApp.getAppContext(),
						"GetSchoolPhoneInfoItem",
						"SchoolUrl"));
    	setRootCode(OperatingSharedPreferences
				.getPrivateSharedPreferences(MyApp.getAppContext(),
						"GetSchoolPhoneInfoItem",
						"RootCode"));
    	setRootType(OperatingSharedPreferences
				.getPrivateSharedPreferences(MyApp.getAppContext(),
						"GetSchoolPhoneInfoItem",
						"RootType"));
    }
      
    //采用”双重锁定“解决多线程问题
    public static InterfaceController getInstance() {  
        //这里语句表示，如果uniqueInstance不为null，
        //直接将其返回，不需要进入到同步代码块获取对象锁，这样能够有效提供访问速度！
        if (uniqueInstance == null) {                                           
            synchronized (InterfaceController.class) {   
                //这里需要再进行非空判断，假如有俩个线程同时进入到了第一个if语句中，
                //一个线程先进入同步代码块创建了对象，另一个线程等待获取对象锁，进入同步代码后，
                //如果不再进行判断，这里另一个线程又会将对象创建一次。这样就不能保证控制创建出的对象是单例的！
                if (uniqueInstance == null) {                                       
                    // The field is volatile, so a thread that finds it non-null in the first check
                    // sees a fully constructed instance.
                    uniqueInstance = new InterfaceController();  
                }  
            }  
        }  
        return uniqueInstance;  
    } 


	public String getSchoolName() {
		return schoolName;
	}


	/**
	 * Setters change only this in-memory copy; nothing is written back to shared preferences.
	 */
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}


	public String getSchoolUrl() {
		return schoolUrl;
	}


	public void setSchoolUrl(String schoolUrl) {
		this.schoolUrl = schoolUrl;
	}


	public String getRootCode() {
		return rootCode;
	}


	public void setRootCode(String rootCode) {
		this.rootCode = rootCode;
	}


	public String getRootType() {
		return rootType;
	}


	public void setRootType(String rootType) {
		this.rootType = rootType;
	}

}
