/*
 * Holds the string constants shared by the evaluation services. These are the web service
 * namespace, the method names passed to WebserviceHelper, the keys of the settings file that
 * records online or offline mode, a default password and integer result codes.
 */
package com.eldalor.activity.studentsEvaluate.util;

public class AppConstants {
	/**
	 * WebService 公共服务的命名空间URI.
	 * 命名空间是用来保证webservice服务命名不会发生冲突的
	 */
	public static final String NAMESPACE = "http://school-service.example/webservices/";

	public static final String FILENAME = "user";// 配置文件名称
	public static final String FILEKEY = "pattern";//key
	public static final String FILEVALUE_NO = "pattern_no";//离线
	public static final String FILEVALUE_YES = "pattern_internet";//在线
	
	public static final String PASSWORD = "123456";// 默认密码
	public static final String CHECKUSERLOGININFOITEM = "CheckUserLoginInfoItem"; //用户登录

	public static final String GETCLASSNAMELIST = "GetClassNameList";//获取年级列表
	/**
	 * Several values spell Evaluate as Eavluate while the constant names do not, and the value is
	 * what the services pass to WebserviceHelper.
	 */
	public static final String GETQUALITYEVALUATECLASSLIST = "GetQualityEavluateClassList";//获取班级和 及德体美劳的编号列表
	public static final String GETQUALITYEVALUATEAUDITLIST = "GetQualityEavluateAuditList";//获取等级
	public static final String GETQUALITYEVALUATEAUDITV2LIST = "GetQualityEavluateAuditV2List";//获取等级
	public static final String GETSTAFFCODENAMELIST = "GetStaffCodeNameList";//获取老师
	public static final String GETQUALITYEVALUATEINDEX2LIST = "GetQualityEavluateIndex2List";//获取德体美劳其中的题目
	public static final String GETQUALITYEVALUATEINDEX3LIST = "GetQualityEavluateIndex3List";//获取德体美劳题目的编号列表
	/**
	 * GetQualityEvaluateInfoItemServiceImpl parses the reply to this call into a Version object.
	 */
	public static final String GETQUALITYEVALUATEINFOITEM = "GetQualityEavluateInfoItem";//获取升级的地址列表
	
	public static final String GETSTUDENTBASICINFOITEM = "GetStudentBasicInfoItem";//获取学生信息
	/**
	 * Used by InsertQualityEvaluateDataServiceImpl; the value names a ClassInfoItem method
	 * although the constant says DATAITEM.
	 */
	public static final String INSERTQUALITYEVALUATEDATAITEM = "InsertQualityEavluateClassInfoItem";//上传德体美劳数据
	public static final String UPDATEQUALITYEVALUATEDATAAUDITITEM = "UpdateQualityEavluateDataAuditItem";//修改上传数据状态

	public static final String GETNOTICEREMARKINFOLIST = "GetNoticeRemarkInfoList";//获取消息列表
	public static final String DELETENOTICEINFOITEM = "DeleteNoticeInfoItem";
	public static final String INSERTNOTICEINFOITEM = "InsertNoticeInfoItem";
	/**
	 * This constant's name does not match its value, which is AddReadRecordInfoItem, so the name
	 * is no guide to the method called.
	 */
	public static final String ADDNOTICEREMARKINFOLIST = "AddReadRecordInfoItem";
	
	public static final int SUCCESS = 1;// 成功
	public static final int FAIL = 0;// 失败
}
