/*
 * Fetches the album list from the school web service, mirrors it into local storage, and reads
 * stored albums back a page at a time. saveAlbumAndGetAlbumList calls getAlbumJsonStr, which
 * builds the request from the stored login record and the saved refresh date. It then parses the
 * JSON with Gson and replaces each album and its images, keyed by album code. The refresh date in
 * the reply is written back under the same preference key that the next request reads, so the
 * following sync sends it.
 */
package com.eldalor.service;

import android.content.Context;

import com.eldalor.activity.InterfaceController;
import com.eldalor.common.AlbumList;
import com.eldalor.common.AlbumListC;
import com.eldalor.common.LoginResult;
import com.eldalor.entity.Album;
import com.eldalor.entity.ImageData;
import com.eldalor.entity.ImageDatas;
import com.eldalor.util.Constants;
import com.eldalor.util.OperatingSharedPreferences;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperAlbumDataService {

	/**保存相册 返回相册列表*/
	public static void saveAlbumAndGetAlbumList(Context context){
	 String jsonResult=getAlbumJsonStr(context);
	 try{
	 AlbumListC albumListC= new Gson().fromJson(jsonResult, AlbumListC.class);
	 if(albumListC!=null){
	    List<AlbumList> imageIdList=albumListC.getAlbumList();
		 BaseService albumService=new AlbumService(context);
		 // An empty or missing album list leaves both the stored albums and the saved refresh date
		 // unchanged.
		 if(imageIdList!=null&&imageIdList.size()>0){
			 for(AlbumList album:imageIdList){
				 ImageDatas tempImageDatas=album.getImageList();
				   if(tempImageDatas!=null){
					   List<ImageData> tempResult=tempImageDatas.getResult();
					   // Images are replaced only when the server sent at least one, so an album
					   // with an empty image list keeps its earlier stored images.
					   if(tempResult!=null&&tempResult.size()>0){
					      new ImageDataService(context).delete(album.getCode(), ImageData.class);
						  new ImageDataService(context).saveAll(tempResult, new String[]{album.getCode()});
					   }
				   }
				   
				   // Deleting before saving keeps a single row per album code.
				   albumService.delete(album.getCode(), Album.class);
				   albumService.save(album, null);
			 
				   Date date = new Date(); 
				   SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				   sf.format(date);
				   // This runs inside the loop, so the date is written once per album, with the
				   // same value each time.
				   OperatingSharedPreferences.setPrivateSharedPreferences(context, "refreshdateimage", "refreshdateimage", albumListC.getRefreshDate());
			 }
		 }
	 }
	 }catch(Exception e){
		 e.printStackTrace();
	 }
	}
	
	/**查询相册列表*/
	public static List<Object> findAlbum(Context context,int pageSize){
		 BaseService albumService=new AlbumService(context);
		 return albumService.findSome(pageSize, Album.class);
	}
	
	/**获取相册列表数据*/
	private static String getAlbumJsonStr(Context context) {
		// Logged-in users send their own codes and isDIP "0". Without a login record the request
		// sends empty user fields, userType "0" and isDIP "1". Both branches ask for 5 messages.
		Map map=new HashMap();
		String refreshDateImage=OperatingSharedPreferences.getPrivateSharedPreferences(context, "refreshdateimage", "refreshdateimage");
		InterfaceController interfaceController=InterfaceController.getInstance();
		String rootCode=interfaceController.getRootCode();
		 LogonService logonService=new LogonService(context);  
		 LoginResult logonResult =logonService.findFirst(LoginResult.class);
		if(logonResult!=null){
		      rootCode=InterfaceController.getInstance().getRootCode();
			  map.put("rootCode",rootCode);
			  map.put("userCode",logonResult.getUserCode());
			  map.put("userType",logonResult.getUserType());
			  map.put("unitCode", logonResult.getUnitCode());
			  map.put("isDIP", "0");
			  map.put("messageCount", "5");
			  map.put("refreshDate", refreshDateImage);
		 }else{
			  map.put("rootCode",rootCode);
			  map.put("userCode","");
			  map.put("userType","0");
			  map.put("unitCode", "");
			  map.put("isDIP", "1");
			  map.put("messageCount", "5");
			  map.put("refreshDate", refreshDateImage);
		 }
		String jsonResult = WebserviceHelper.getWebserviceResult(Constants.GETPJONEMESSAGEALBUMLIST, interfaceController.getSchoolUrl(), map);
		return jsonResult;
	}

}
