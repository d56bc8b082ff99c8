/*
 * Wraps a list of TeacherList entries, stored and returned as the same object.
 */
package com.eldalor.common;

import java.util.List;

public class TeacherListC {
	private List<TeacherList> TeaList;

	public List<TeacherList> getTeaList() {
		return TeaList;
	}

	public void setTeaList(List<TeacherList> teaList) {
		TeaList = teaList;
	}
	
}
