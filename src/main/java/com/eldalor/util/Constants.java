/*
 * Collects the web service addresses, the web service namespace and the remote method names the
 * app uses, together with cache folder names, size limits and image path settings. The base URL
 * comes from the eldalor.url system property when it is set, and falls back to the built-in host.
 * The endpoint and upload page addresses are built from that base once, when the class loads.
 */
package com.eldalor.util;

import android.app.Activity;

/**
 * 常量类
 */
public class Constants extends Activity{

	// 命名空间
	public static String NAMESPACE = "http://schoolsvc.example/webservices/";
	// WebService入口API
	private static String URL=System.getProperty("eldalor.url", "http://203.0.113.10:8001");
	/**
	 * Built from URL when the class loads. With the property unset, this is the default host
	 * followed by /EldaLorCOMWS.asmx.
	 */
	public static String VALIDATE_URL=URL+"/EldaLorCOMWS.asmx";
	// 根据学校名得到学校url
	public static String GETSCHOOLURLBYNAME="GetSchoolPhoneInfoItem";
	//发布图片WEBservice地址
	public static final String PUBLISH_PIC_URL="http://203.0.113.10:8001/EldaLorSMSWS.asmx";
	/**
	 * Also built from URL. PUBLISH_PIC_URL above is a fixed address and does not follow the
	 * eldalor.url property.
	 */
	public static final String UPLOADFILEPAGE=URL+"/UploadFilePage.aspx";


    // 获取教学安排列表
	public static String GETPHONESCHEDULEINFOLIST="GetPhoneScheduleInfoList";
    // 获取公告中心列表
	public static String GETPJONEMESSAGEALBUMLIST="GetPhoneMessageAlbumList";
	//validate
	public static String CHECKUSERLOGININFOITEM="CheckUserLoginDeviceItem";
	//得到校园新闻
	public static String GETPHONEBASICINFOITEM="GetPhoneBasicInfoItem";
	//得到留言信息
	public static String GETPHONEMASSAGEINFOLIST="GetPhoneMessageInfoList";
    //回复留言信息
	public static String REPLYPHONEMESSAGEITEM="ReplyPhoneMessageItem";
	// 获取老师名列表
	public static String GETTEACHERNAMELISTBYCLASSCODE="GetTeacherNameListByClassCode";
	//得到学生ID，姓名列表
	public static String GETSTUDENTSCODENAMELIST="GetStudentCodeNameList";
   //插入评论内容
	public static String INSERTREMARKINFOITEM="InsertPhoneRemarkItem";
	//提交留言
	public static String SUBMITHOMEMESSAGEITEM="SubmitHomeMessageItem";
	//回复留言
	public static String REPLYHOMEMESSAGEITEM="ReplyHomeMessageItem";
	//删除留言
	public static String DELETEREMARKINFOITEM="DeleteRemarkInfoItem";
	//加载评论列表
	public static String GETPHONEREMARKINFOLIST="GetPhoneRemarkInfoList";
	//更改消息阅读状态
	public static String UPDATEPHONEMESSAGEREADSTATUS="UpdatePhoneMessageReadStatus";
	//通知文件列表
	public static String GETNOTICETABLIST="GetNoticeTabList";
	//提交留言
	public static String INSERTMESSAGEBOARDINFOITEM="InsertMessageBoardInfoItem";
	
	/**
	 * There are four leave application method names: insert and re-insert, each with a second
	 * variant. Each string is used as a remote method name, so it must be spelled exactly.
	 */
	public static String INSERTLEAVEAPPLYINFOITEM="InsertLeaveApplyInfoItem";
	
	public static String INSERTLEAVEAPPLYINFOITEM2 ="InsertLeaveApplyInfoItem2"; 
	 
    public static String ReInsertLeaveApplyInfoItem ="ReInsertLeaveApplyInfoItem";
	
    public static String ReInsertLeaveApplyInfoItem2 ="ReInsertLeaveApplyInfoItem2";
    
	public static final String CACHDIR = "eldalor";
	public static final String WHOLESALE_CONV = ".cach";
	public static final String PREF_TEMP_IMAGES = "pref_temp_images";
	/**
	 * MB is 1024 * 1024 = 1,048,576 bytes.
	 */
	public static final int MB = 1024 * 1024;
	// 内存设置，如果运行不稳定，请减小缓存容量
	public static final int CACHE_SIZE = 10;
	public final static int FREE_SD_SPACE_NEEDED_TO_CACHE = 10;
	//一次发布图片的最大数目
	public static final int MAX_IMAGE_SIZE = 9;

	/**
	 * SCROLLIMAGE and SLIDEIMAGE equal the last folder of SCROLLIMAGEPATH and SPLASHIMAGEPATH.
	 * Both paths sit under CACHDIR "eldalor", so change them together.
	 */
	public static final String SCROLLIMAGE="scrollimage"; //顶部滚动图片
	public static final String SPLASHIMAGEPATH="eldalor/splashimage/"; //闪屏图片
	public static final String SCROLLIMAGEPATH="eldalor/scrollimage/";  //滚动拼播图片
	public static final String SLIDEIMAGE="splashimage"; //闪屏图片
	public static final String IMAGE="image";//文字=图片
	public static final String TEXT="text";//文字
	
	//智慧班牌WebService
	public static final String GetBuildingRoomInfoList = "GetBuildingRoomInfoList";
	public static final String GetSchoolPhoneStatusItem = "GetSchoolPhoneStatusItem";
	public static final String GetClassEavluateAuditList = "GetClassEavluateAuditList";
	public static final String GetClassEavluateGradeList = "GetClassEavluateGradeList";
	public static final String UpdateClassEavluateDataAuditItem = "UpdateClassEavluateDataAuditItem";
	public static final String  InsertClassEavluateDataInfoItem= "InsertClassEavluateDataInfoItem";
	public static final String GetClassEavluateIndex2List = "GetClassEavluateIndex2List";
	public static final String GetClassEavluateIndex3List = "GetClassEavluateIndex3List";
	public static final String GetSchoolPhoneStatusID =  "GetSchoolPhoneStatusID";
	public static final String GetSchoolPhoneECCUrl =  "GetSchoolPhoneECCUrl";
	/**
	 * Same text as the ninth entry of ClassificationItem.titles_teachers. Editing one without the
	 * other makes them differ.
	 */
	public static final String STUDENTNORMAL =  "学校常规检查";
	public static final String InsertClassEavluateRoomInfoItem = "InsertClassEavluateRoomInfoItem";
	public static final String UpdateClassEavluateDataAppealItem = "UpdateClassEavluateDataAppealItem";
	
	
}
