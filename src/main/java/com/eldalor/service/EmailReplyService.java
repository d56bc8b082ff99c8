/*
 * Sends reply messages to the school web service on background threads. Each method adds the
 * stored login's user code, user type and unit code to the caller's map, reading them through
 * LogonService. It then starts a thread that posts the map under a reply method name.
 */
package com.eldalor.service;

import android.content.Context;

import com.eldalor.activity.InterfaceController;
import com.eldalor.common.LoginResult;
import com.eldalor.util.Constants;
import com.eldalor.util.WebserviceHelper;

import java.util.Map;

public class EmailReplyService {

	public boolean sendEmailReply(Context context, Map<String, String> map) {
		boolean isSuccess = false;

		LogonService service = new LogonService(context);
		LoginResult result = service
				.findFirst(LoginResult.class);
		// Without a stored login, the three keys are sent as empty strings.
		if (result != null) {
			map.put("userCode", result.getUserCode());
			map.put("userType", result.getUserType());
			map.put("unitCode", result.getUnitCode());
		} else {
			map.put("userCode", "");
			map.put("userType", "");
			map.put("unitCode", "");
		}

		// The Runnable sends the map captured for this call, so a later call cannot
		// replace it before this thread sends it.
		map_all = map;
		final Map<String, String> replyMap = map;
		try {
			new Thread(new Runnable() {

				@Override
				public void run() {
					WebserviceHelper.getWebserviceResult(
							Constants.REPLYPHONEMESSAGEITEM, InterfaceController
									.getInstance().getSchoolUrl(), replyMap);

				}
			}).start();

			// True only means the thread started; the web service result is discarded.
			isSuccess = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	// ReplyHomeMessageItem
	public boolean sendReplyHomeMessageItem(Context context,
			Map<String, String> map) {
		boolean isSuccess = false;

		LogonService service = new LogonService(context);
		LoginResult result = service
				.findFirst(LoginResult.class);
		// There is no fallback here, unlike sendEmailReply, so without a login the map keeps
		// whatever the caller put under these keys.
		if (result != null) {
			map.put("userCode", result.getUserCode());
			map.put("userType", result.getUserType());
			map.put("unitCode", result.getUnitCode());
		}

		map_all = map;
		final Map<String, String> replyMap = map;
		try {
			new Thread(new Runnable() {

				@Override
				public void run() {
					WebserviceHelper.getWebserviceResult(
							Constants.REPLYHOMEMESSAGEITEM,
							InterfaceController.getInstance().getSchoolUrl(),
							replyMap);

				}
			}).start();

			isSuccess = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	private Map<String, String> map_all;

}
