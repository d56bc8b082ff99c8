/*
 * Wraps the list of TeacherWage salary rows. The field has package-private access, so code in the
 * same package can reach it without the accessors.
 */
package com.eldalor.common;

import java.util.List;

public class TeacherWageC {
	List<TeacherWage> SalaryList;//工资一览

	public List<TeacherWage> getSalaryList() {
		return SalaryList;
	}

	public void setSalaryList(List<TeacherWage> salaryList) {
		SalaryList = salaryList;
	}
	
}
