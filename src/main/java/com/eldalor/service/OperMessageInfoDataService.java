/*
 * Syncs the message feed from the school web service into local storage and serves stored messages
 * page by page. saveMessageInfo requests the feed through getMessageInfoJsonStr, which first
 * applies any pending local purge and afterwards trims the stored table. It then parses the reply
 * with Gson. For each message it replaces the remarks, the recommendations and the message row,
 * all keyed by message code. The server's refresh date is saved under the same key that the next
 * request reads.
 */
package com.eldalor.service;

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
import com.eldalor.util.Constants;
import com.eldalor.util.OperatingSharedPreferences;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperMessageInfoDataService {

	/**保存新消息动态的列表*/
	public void saveMessageInfo(Context context){
	 // one sync at a time: two at once (the home tab's and a list's) interleave their delete-then-save and leave a message twice or missing
	 synchronized (OperMessageInfoDataService.class) {
	 try{
	  String jsonResult=getMessageInfoJsonStr(context);
	   MessageListC messageListC= new Gson().fromJson(jsonResult, MessageListC.class);
		 if(messageListC!=null){
		 List<MessageListN> messageIdList=messageListC.getMessageList();
		 BaseService messageService=new MessageInfoService(context);
		 // When the reply holds no messages, nothing is replaced and the saved refresh date stays
		 // as it was.
		 if(messageIdList!=null&&messageIdList.size()>0){
			 for(MessageListN message:messageIdList){
				 RemarkListDatas tempRemarkListDatas=message.getRemarkList();
				   if(tempRemarkListDatas!=null){
					   List<RemarkListData> tempResult=tempRemarkListDatas.getResult();
					   // Remark and recommendation rows are replaced only when the reply holds at
					   // least one, so an empty list keeps what was stored before.
					   if(tempResult!=null&&tempResult.size()>0){
						  new RemarkDataService(context).delete(message.getCode(), RemarkListData.class);
						  new RemarkDataService(context).saveAll(tempResult, new String[]{message.getCode()});
					   }
				   }
				   
				   RecomListdatas tempRecomListdatas=message.getRecomList();
				   if(tempRecomListdatas!=null){
					   List<RecomListData> tempRecomListData=tempRecomListdatas.getResult();
					   if(tempRecomListData!=null&&tempRecomListData.size()>0){
						  new RecomDataService(context).delete(message.getCode(), RecomListData.class);
						  new RecomDataService(context).saveAll(tempRecomListData, new String[]{message.getCode()});

					   }
				   }
				   
				   messageService.delete(message.getCode(), MessageInfoN.class);
				   messageService.save(message, null);
			    
				   // Runs after every message save, against the message table and its CreatedDate
				   // column.
				   messageService.deleteMax("com_eldalor_common_MessageInfoN","CreatedDate");
			 }
			// Saved once, after the loop. If the parse fails or an exception is thrown mid-loop,
			// the old date is kept and the next sync sends it again.
			OperatingSharedPreferences.setPrivateSharedPreferences(context, "refreshDate", "refreshDate", messageListC.getRefreshDate());

		 }
	 } 
	 }catch(Exception e){
		 e.printStackTrace();
	 }
	 }
	}
	
	/**查询新消息动态的列表*/
	public List<Object> findMessage(Context context,int pageSize, int pageIndex,String[] param){
		 BaseService messageService=new MessageInfoService(context);
		 return messageService.find(pageSize, pageIndex, MessageInfoN.class,param);
	}
	
	/**获取校园新闻列表数据*/
	private String getMessageInfoJsonStr(Context context) {
		BaseService messageService=new MessageInfoService(context);
		// A "yes" flag under this key clears the stored messages of this class text once. Setting
		// the flag back to "no" keeps later syncs from clearing them again.
		String refresh=OperatingSharedPreferences.getPrivateSharedPreferences(context, "refresh", "refresh_delete");
		if("yes".equals(refresh)){
			messageService.deleteByMessageClassText("校园新闻", MessageInfoN.class);
			OperatingSharedPreferences.setPrivateSharedPreferences(context, "refresh", "refresh_delete", "no");
		}
		Map map=new HashMap();
		LogonService logonService=new LogonService(context);
		LoginResult logonResult =logonService.findFirst(LoginResult.class);
		String refreshDate=OperatingSharedPreferences.getPrivateSharedPreferences(context, "refreshDate", "refreshDate");
		// A missing date is sent as an empty string.
		if(refreshDate==null){
			refreshDate="";
		}
		if(logonResult!=null){
			  map.put("userCode",logonResult.getUserCode());
			  map.put("userType",logonResult.getUserType());
			  map.put("unitCode", logonResult.getUnitCode());
			  map.put("messageCount", "30");
			  map.put("isDIP", "0");
			  map.put("keyWord","");
			  map.put("refreshDate", refreshDate);

		 }else{
			  // Without a login record, the root code is sent as the unit code and isDIP is "1".
			  map.put("userCode","");
			  map.put("userType","0");
			  map.put("unitCode",InterfaceController.getInstance().getRootCode());
			  map.put("messageCount", "30");
			  map.put("isDIP", "1");
			  map.put("keyWord","");
			  map.put("refreshDate", refreshDate);
		 }
		String jsonResult = WebserviceHelper.getWebserviceResult(Constants.GETPHONEMASSAGEINFOLIST, InterfaceController.getInstance().getSchoolUrl(), map);
		Log.e("获取得数据是：",String.valueOf(jsonResult));
		try {
			// The inner select skips the first 200 rows and takes up to 100 more, so each call
			// removes at most 100 rows beyond the first 200. A failure here is only printed, and
			// the reply is still returned.
			messageService.deleteLimit("delete from com_eldalor_common_MessageInfoN where exists (select * from (select id from com_eldalor_common_MessageInfoN limit 200,100) as a where a.id=com_eldalor_common_MessageInfoN.id)");
		} catch (Exception e) {
			e.printStackTrace();
		}
		map.clear();
		return jsonResult;
	}

	//删除一条消息
    public void deleteOne(String code,Context context) {
        BaseService messageService= new MessageInfoService(context);
        messageService.delete(code, MessageInfoN.class);
    }
}
