/*
 * Loads teacher and student name lists from the school web service. The raw methods post the
 * parameters and return the JSON text. The Format methods parse that text with Gson into wrapper
 * objects and return the inner list, or null when the reply is empty or cannot be parsed.
 */
package com.eldalor.service;

import android.content.Context;

import com.eldalor.activity.InterfaceController;
import com.eldalor.common.StudentsList;
import com.eldalor.common.StudentsListC;
import com.eldalor.common.TeacherList;
import com.eldalor.common.TeacherListC;
import com.eldalor.util.Constants;
import com.eldalor.util.WebserviceHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetTeacherListService {

	public String getTeacherListByClassCode(Context context, String code) {

		Map<String, String> map = new HashMap<String, String>();

		// The class code is sent under the unitCode key.
		map.put("unitCode", code);

		String json = WebserviceHelper.getWebserviceResult(
				Constants.GETTEACHERNAMELISTBYCLASSCODE, InterfaceController
						.getInstance().getSchoolUrl(), map);

		return json;
	}

	public String getStudentsList(Context context, Map map) {

		// The caller's map is sent unchanged as the request parameters.
		String json = WebserviceHelper.getWebserviceResult(
				Constants.GETSTUDENTSCODENAMELIST, InterfaceController
						.getInstance().getSchoolUrl(), map);
		return json;
	}

	public List<TeacherList> getTeacherListFormat(Context context, String code) {
		List<TeacherList> list = null;

		try {
			String json = getTeacherListByClassCode(context, code);

			Gson gson = new Gson();
			TeacherListC SchoolListC = gson.fromJson(json, TeacherListC.class);
			// Gson gives null for empty input, so the list stays null.
			if (SchoolListC != null) {
				list = SchoolListC.getTeaList();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public List<StudentsList> getStudentsListFormat(Context context,
			Map map) {

		List<StudentsList> list = null;
		try {
			String json = getStudentsList(context, map);

			Gson gson = new Gson();
			// Parse errors are caught below, so the method returns null rather than throwing.
			StudentsListC SchoolListC = gson.fromJson(json,
					StudentsListC.class);
			if (SchoolListC != null) {
				list = SchoolListC.getStuList();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
}
