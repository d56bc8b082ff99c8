/*
 * Logs a user in through the school web service and keeps the result. getLogonResult posts the
 * credentials, parses the reply with Gson and replaces the stored LoginResult with the returned
 * one. It also records the login's root code and type in InterfaceController and in shared
 * preferences, then returns the first status string. Other services later read this row with
 * findFirst(LoginResult.class) to fill their requests.
 */
package com.eldalor.service;

import android.content.Context;

import com.eldalor.activity.InterfaceController;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.common.LoginResult;
import com.eldalor.common.UserResult;
import com.eldalor.util.Constants;
import com.eldalor.util.OperatingSharedPreferences;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogonService extends BaseService {

	public LogonService(Context context) {
		super(context);
	}

	private String endPoint = InterfaceController.getInstance().getSchoolUrl();

	public String getLogonResult(String userCode, String password,
			String userType, String pushID) {
		String resultStr = "";
		try {
			String jsonStr = getLogonJsonStr(userCode, password, userType, pushID);

			LogUtil.e(jsonStr + "***************************");
			// A null or empty reply skips all storage and returns an empty string.
			if (jsonStr != null && !"".equals(jsonStr)) {
				Gson gson = new Gson();
				UserResult userResult = gson.fromJson(jsonStr,
						UserResult.class);
				String[] ret = userResult.getRet();
				List<LoginResult> returnLoginResult = userResult.getData()
						.getResult();
				if (returnLoginResult != null) {
					// Only the first returned login is kept; an empty list throws here, and the
					// method then returns an empty string.
					LoginResult login = returnLoginResult.get(0);
					// The stored rows are deleted before the save, so that the new login is the
					// row findFirst reads.
					deleteAll("", LoginResult.class);
					save(login, null);

					InterfaceController.getInstance().setRootCode(
							login.getRootCode());
					InterfaceController.getInstance().setRootType(
							login.getRootType());

					OperatingSharedPreferences.setPrivateSharedPreferences(
							MyApp.getAppContext(), "GetSchoolPhoneInfoItem",
							"RootCode", login.getRootCode());
					OperatingSharedPreferences.setPrivateSharedPreferences(
							MyApp.getAppContext(), "GetSchoolPhoneInfoItem",
							"RootType", login.getRootType());
				}
				if (ret != null && ret.length > 0) {
					// The first status entry is returned whether or not login data was present.
					resultStr = ret[0];
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return resultStr;
	}

	private String getLogonJsonStr(String userCode, String password,
			String userType, String pushID) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userCode", userCode);
		map.put("userType", userType);
		map.put("password", password);
		map.put("pushID", pushID);

		String json = WebserviceHelper.getWebserviceResult(
				Constants.CHECKUSERLOGININFOITEM, InterfaceController
						.getInstance().getSchoolUrl(), map);

		return json;

	}

	@Override
	protected Object getObj(Object obj, String[] classTextCodes) {
		// LoginResult items are saved as they are; getObj only casts them.
		LoginResult loginResult = null;

		if (obj != null) {
			loginResult = (LoginResult) obj;
		}

		return loginResult;

	}
}
