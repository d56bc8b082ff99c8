/*
 * Holds one test entry: test code, semester name, test type text, subject text, union text and
 * handled date, all as strings. The accessors pass values through with no parsing, so the date
 * keeps whatever text form it was set with.
 */
package com.eldalor.common;

public class ScoreItem {
	private String TestCode;
	private String SemesterName;
	private String TestTypeIDText;
	private String SubjectText;
	private String UnionText;
	private String HandledDate;
	
	public String getTestCode() {
		return TestCode;
	}
	public void setTestCode(String testCode) {
		TestCode = testCode;
	}
	public String getSemesterName() {
		return SemesterName;
	}
	public void setSemesterName(String semesterName) {
		SemesterName = semesterName;
	}
	public String getTestTypeIDText() {
		return TestTypeIDText;
	}
	public void setTestTypeIDText(String testTypeIDText) {
		TestTypeIDText = testTypeIDText;
	}
	public String getSubjectText() {
		return SubjectText;
	}
	public void setSubjectText(String subjectText) {
		SubjectText = subjectText;
	}
	public String getUnionText() {
		return UnionText;
	}
	public void setUnionText(String unionText) {
		UnionText = unionText;
	}
	public String getHandledDate() {
		return HandledDate;
	}
	public void setHandledDate(String handledDate) {
		HandledDate = handledDate;
	}
	
}
