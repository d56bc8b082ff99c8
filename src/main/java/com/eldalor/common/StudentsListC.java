/*
 * Wraps a list of StudentsList entries, stored and returned as the same object.
 */
package com.eldalor.common;

import java.util.List;

public class StudentsListC {
	private List<StudentsList> StuList;

	public List<StudentsList> getStuList() {
		return StuList;
	}

	public void setStuList(List<StudentsList> stuList) {
		StuList = stuList;
	}
	
}
