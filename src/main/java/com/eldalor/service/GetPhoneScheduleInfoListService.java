/*
 * Fetches a week's schedule from the school web service and shapes it into a seven-day list.
 * getPhoneScheduleInfoList builds the request in a shared field map from the stored login and the
 * root code, and Gson parses the reply. formatScheduleInfoList then groups the entries by weekday:
 * digitalLinkedHashMap writes each day's label, and weekStr2Int maps an entry's week text back to
 * the same day key. If anything fails, it returns seven labelled days with empty titles.
 */
package com.eldalor.service;

import android.content.Context;

import com.eldalor.activity.InterfaceController;
import com.eldalor.common.GetPhoneScheduleInfoList;
import com.eldalor.common.LoginResult;
import com.eldalor.common.ScheduleMessageList;
import com.eldalor.util.Constants;
import com.eldalor.util.DateUtil;
import com.eldalor.util.OperatingSharedPreferences;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GetPhoneScheduleInfoListService {

	/**
	 * Holds the request parameters and is reused across calls; each call overwrites the same keys
	 * before sending.
	 */
	LinkedHashMap<String, String> LinkedHashMap = new LinkedHashMap<String, String>();
	private String[] weekIndex = { "一", "二", "三", "四", "五", "六", "日" };

	public String formatScheduleInfoListNow(Context context) {
		String json = "";
		try {
			// Sends the request with week value "0" and returns only the weekNum from the reply,
			// or an empty string if the call or the parsing fails.
			json = getPhoneScheduleInfoList(context, "0");
			Gson gson = new Gson();
			GetPhoneScheduleInfoList list = gson.fromJson(json,
					GetPhoneScheduleInfoList.class);
			

			String weekNum = list.getWeekNum();
			
			return weekNum;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private LinkedHashMap<Integer, LinkedHashMap<String, Object>> getWeekLinkedHashMaps() {

		// Keys 1 to 7 are added in order, each holding only a PIC label, so the map's values come
		// out in weekday order.
		LinkedHashMap<Integer, LinkedHashMap<String, Object>> week_num_LinkedHashMap = new LinkedHashMap<Integer, LinkedHashMap<String, Object>>();

		for (int i = 1; i <= 7; i++) {
			LinkedHashMap<String, Object> week_LinkedHashMap = new LinkedHashMap<String, Object>();
			week_LinkedHashMap.put("PIC", digitalLinkedHashMap(i));
			week_num_LinkedHashMap.put(i, week_LinkedHashMap);
		}

		return week_num_LinkedHashMap;
	}

	private int weekStr2Int(String weeks) {

		// Text that matches none of the seven labels falls to day 1.
		int week = 1;
		if (weeks.equals("周一")) {
			week = 1;
		} else if (weeks.equals("周二")) {
			week = 2;
		} else if (weeks.equals("周三")) {
			week = 3;
		} else if (weeks.equals("周四")) {
			week = 4;
		} else if (weeks.equals("周五")) {
			week = 5;
		} else if (weeks.equals("周六")) {
			week = 6;
		} else if (weeks.equals("周日")) {
			week = 7;
		}

		return week;

	}

	public List<LinkedHashMap<String, Object>> formatScheduleInfoList(
			Context context, String weekTime) {
		List<LinkedHashMap<String, Object>> contents = new ArrayList<LinkedHashMap<String, Object>>();
		String json = "";

		try {
			json = getPhoneScheduleInfoList(context, weekTime);
			Gson gson = new Gson();
			GetPhoneScheduleInfoList list = gson.fromJson(json,
					GetPhoneScheduleInfoList.class);
			String weekNumReturn = list.getWeekNum();
			

			// The returned week number is kept in private preferences under week_now_.
			OperatingSharedPreferences.setPrivateSharedPreferences(context,
					"week_now_", "week_now_", weekNumReturn);

			List<ScheduleMessageList> scheduleMessageList = list
					.getMessageList();

			LinkedHashMap<Integer, LinkedHashMap<String, Object>> week_num_LinkedHashMap = getWeekLinkedHashMaps();

			for (int i = 0; i < scheduleMessageList.size(); i++) {
				String title = scheduleMessageList.get(i).getTitle();
				String weekText = scheduleMessageList.get(i).getWeekText();
				String beginDate = scheduleMessageList.get(i).getBeginDate();
				// Only the HH:mm time of the start date is shown.
				beginDate = DateUtil.string2string(beginDate, "HH:mm");

				LinkedHashMap<String, Object> week_LinkedHashMap = week_num_LinkedHashMap
						.get(weekStr2Int(weekText));

				if (week_LinkedHashMap == null)
					continue;

				String temptile = "";

				// Entries on the same day are joined one per line: 08:00 A and then 10:00 B on 周二
				// give "08:00 A\n10:00 B".
				if (week_LinkedHashMap.containsKey("TITLE")) {
					temptile = (String) week_LinkedHashMap.get("TITLE");
					temptile += "\n" + beginDate + " " + title;

				} else {
					temptile = beginDate + " " + title;

				}
				week_LinkedHashMap.put("TITLE", temptile);

			}

			// Days without entries have no TITLE key, unlike the fallback below, which sets an
			// empty one.
			contents.addAll(week_num_LinkedHashMap.values());

		} catch (Exception e) {
			e.printStackTrace();
			// Builds seven days that carry their labels and empty titles.
			for (int i = 1; i <= 7; i++) {

				LinkedHashMap<String, Object> week_LinkedHashMap = new LinkedHashMap<String, Object>();
				week_LinkedHashMap.put("PIC", digitalLinkedHashMap(i));
				week_LinkedHashMap.put("TITLE", "");
				contents.add(week_LinkedHashMap);
			}
		}
		return contents;

	}

	private String digitalLinkedHashMap(int i) {
		String week_ = "周";
		// Values 1 to 7 give the weekday labels that weekStr2Int reads back; any other value gives
		// only the bare prefix.
		switch (i) {
		case 1:
			week_ += "一";
			break;
		case 2:
			week_ += "二";
			break;
		case 3:
			week_ += "三";
			break;
		case 4:
			week_ += "四";
			break;
		case 5:
			week_ += "五";
			break;
		case 6:
			week_ += "六";
			break;
		case 7:
			week_ += "日";
			break;
		}
		return week_;

	}

	private String getPhoneScheduleInfoList(Context context, String week_time) {
		String json = "";

		// Both branches below replace this userCode.
		LinkedHashMap.put("userCode",   InterfaceController.getInstance().getRootCode());
		

		LogonService service = new LogonService(context);
		LoginResult result = service
				.findFirst(LoginResult.class);
		if (result != null) {
			LinkedHashMap.put("userCode", result.getUserCode());
			LinkedHashMap.put("userType", result.getUserType());
			LinkedHashMap.put("unitCode", result.getUnitCode());
		} else {

			// Without a stored login, the request uses type "0" and the root code as the unit.
			LinkedHashMap.put("userCode", "");
			LinkedHashMap.put("userType", "0");
			LinkedHashMap.put("unitCode",   InterfaceController.getInstance().getRootCode());

		}
		LinkedHashMap.put("weekNum", week_time);
		json = WebserviceHelper.getWebserviceResult(
				Constants.GETPHONESCHEDULEINFOLIST, InterfaceController
						.getInstance().getSchoolUrl(), LinkedHashMap);

		return json;

	}

}
