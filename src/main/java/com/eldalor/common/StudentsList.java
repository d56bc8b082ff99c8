/*
 * Read-only pair of texts; TeacherList inherits both fields unchanged.
 */
package com.eldalor.common;

/**
 * 编号和姓名
 */
public class StudentsList {
	private String Code;
	private String Name;

	public String getCode() {
		return Code;
	}

	public String getName() {
		return Name;
	}
}
