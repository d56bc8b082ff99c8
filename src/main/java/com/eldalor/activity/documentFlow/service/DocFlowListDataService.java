/*
 * Keeps the local message table in step with the school web service and reads pages back from it.
 * saveMessageInfo fetches JSON through getMessageInfoJsonStr, which first applies a pending class
 * cleanup and trims the table, then replaces each received message, together with its remark and
 * recommendation rows, by its code. The refreshDate preference carries state between calls: it is
 * sent with each request and overwritten by the date from a non-empty response. findMessage and
 * deleteOne work only on the local database.
 */
package com.eldalor.activity.documentFlow.service;

import android.content.Context;
import android.util.Log;

import com.eldalor.activity.InterfaceController;
import com.eldalor.common.LoginResult;
import com.eldalor.common.MessageInfoN;
import com.eldalor.common.MessageListC;
import com.eldalor.common.MessageListN;
import com.eldalor.entity.RecomListData;
import com.eldalor.entity.RecomListdatas;
import com.eldalor.entity.RemarkListData;
import com.eldalor.entity.RemarkListDatas;
import com.eldalor.service.LogonService;
import com.eldalor.service.RecomDataService;
import com.eldalor.service.RemarkDataService;
import com.eldalor.util.Constants;
import com.eldalor.util.OperatingSharedPreferences;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务类
 * 
 */
public class DocFlowListDataService {

	/**
	 * 业务方法
	 * 
	 * @param context
	 */
	public void saveMessageInfo(Context context) {
		// Any failure in fetching, parsing or storing is caught and printed, so the caller can
		// still read whatever rows are already stored.
		try {
			String jsonStr = getMessageInfoJsonStr(context);
			Gson gson = new Gson();
			MessageListC messageListC=gson.fromJson(jsonStr, MessageListC.class);
			if(messageListC!=null){
				List<MessageListN> messageIdList = messageListC.getMessageList();
				DocFlowListService messageService =new DocFlowInfoService(context);
				if (messageIdList != null && messageIdList.size() > 0) {
					for (MessageListN message : messageIdList) {
						RemarkListDatas tempRemarkListDatas=message.getRemarkList();
						if(tempRemarkListDatas!=null){
							List<RemarkListData> tempResult=tempRemarkListDatas.getResult();
							// Stored remarks for this code are replaced only when the response
							// holds at least one; an empty or missing list leaves the old rows in
							// place.
							if(tempResult!=null && tempResult.size()>0){
								new RemarkDataService(context).delete(message.getCode(), RemarkListData.class);
								new RemarkDataService(context).saveAll(tempResult,new String[] { message.getCode() });
							}
						}
						RecomListdatas tempRecomListdatas=message.getRecomList();
						if(tempRecomListdatas!=null){
							List<RecomListData> tempRecomListData=tempRecomListdatas.getResult();
							if(tempRecomListData!=null && tempRecomListData.size()>0){
								new RecomDataService(context).delete(message.getCode(), RecomListData.class);
								new RecomDataService(context).saveAll(tempRecomListData,new String[] { message.getCode() });
							}
						}
						// Deleting by code before saving keeps one row per message code even when
						// the same message arrives again.
						messageService.delete(message.getCode(), MessageInfoN.class);
						messageService.save(message,null);
						messageService.deleteMax("com_eldalor_common_MessageInfoN", "CreatedDate");
					}
					// Runs only for a non-empty list, so an empty response keeps the previous
					// refresh date and the next request sends it again.
					OperatingSharedPreferences.setPrivateSharedPreferences(
								context, "refreshDate", "refreshDate", messageListC.getRefreshDate());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 分页查询业务数据信息
	 * 
	 * @param context
	 * @return
	 */
	public List<Object> findMessage(Context context,int pageSize, int pageIndex,String[] param,String handlerName,boolean isMe) {
		// Delegates to find on the local MessageInfoN table; the result is null when the query
		// fails.
		DocFlowListService messageService =new DocFlowInfoService(context);
		return messageService.find(pageSize, pageIndex, MessageInfoN.class,param,handlerName,isMe);
	}

	/**
	 * 将接口返回的json数据转化为string
	 * 
	 * @param context
	 * @return
	 */
	private String getMessageInfoJsonStr(Context context) {
		String jsonResult = "";
		Map<String, String> map = new HashMap<String, String>();
		DocFlowListService messageService =new DocFlowInfoService(context);
		
		String refresh_delete = OperatingSharedPreferences
				.getPrivateSharedPreferences(context, "refresh",
						"refresh_delete");
		// One-shot flag: when it reads yes, every MessageInfoN row whose class is not 校园新闻 is
		// removed and the flag is set back to no, so this runs once per setting.
		if ("yes".equals(refresh_delete)) {
			messageService.deleteByMessageClassText("校园新闻", MessageInfoN.class);
			OperatingSharedPreferences.setPrivateSharedPreferences(context,
					"refresh", "refresh_delete", "no");
		}
		LogonService logonService = new LogonService(context);
		LoginResult logonResult=logonService.findFirst(LoginResult.class);
		String refreshDate = OperatingSharedPreferences
				.getPrivateSharedPreferences(context, "refreshDate",
						"refreshDate");
		// 由于shareedPreferences再第一次进行使用的时候默认值为null
		if (refreshDate == null) {
			refreshDate = "";
		}
		// Without a stored login the request goes out with an empty user code, user type 0, the
		// root unit code and isDIP 1; both cases ask for 30 messages.
		if (logonResult != null) {
			
			map.put("userCode", logonResult.getUserCode());
			map.put("userType", logonResult.getUserType());
			map.put("unitCode", logonResult.getUnitCode());
			map.put("messageCount", "30");
			map.put("isDIP", "0");
			map.put("keyWord", "");
			map.put("refreshDate", refreshDate);
		} else {
			map.put("userCode", "");
			map.put("userType", "0");
			map.put("unitCode", InterfaceController.getInstance().getRootCode());
			map.put("messageCount", "30");
			map.put("isDIP", "1");
			map.put("keyWord", "");
			map.put("refreshDate", refreshDate);
		}
		jsonResult = WebserviceHelper.getWebserviceResult(
				Constants.GETPHONEMASSAGEINFOLIST,
				InterfaceController.getInstance().getSchoolUrl(), map);
		Log.e("获取得数据是：", String.valueOf(jsonResult));
		// In SQLite, LIMIT 200,100 skips 200 rows and takes the next 100, so rows past the 200th,
		// in the order SQLite returns them, are deleted, at most 100 per call: with 350 rows, rows
		// 201 to 300 go and 250 remain. This runs before the new messages are saved.
		messageService.deleteLimit("delete from com_eldalor_common_MessageInfoN where exists "+"(select * from "+"(select id from com_eldalor_common_MessageInfoN limit 200,100) as a"+
		 " where a.id=com_eldalor_common_MessageInfoN.id)");
		map.clear();
		return jsonResult;
	}

	/**
	 * 根据code删除一条数据
	 * 
	 * @param code
	 * @param targetctx
	 */
	public void deleteOne(String code, Context targetctx) {
		DocFlowListService messageService =new DocFlowInfoService(targetctx);
		messageService.delete(code, MessageInfoN.class);
	}
	
	
}
