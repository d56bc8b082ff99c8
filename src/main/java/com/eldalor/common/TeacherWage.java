/*
 * Holds one salary row: a month code, IdxClsIDText and the salary data. All three are strings that
 * the accessors pass through unchanged, so the salary is never parsed here.
 */
package com.eldalor.common;

public class TeacherWage {
	private String MonCode;
	private String IdxClsIDText;
	private String SalaryData;
	
	public String getMonCode() {
		return MonCode;
	}
	public void setMonCode(String monCode) {
		MonCode = monCode;
	}
	public String getIdxClsIDText() {
		return IdxClsIDText;
	}
	public void setIdxClsIDText(String idxClsIDText) {
		IdxClsIDText = idxClsIDText;
	}
	public String getSalaryData() {
		return SalaryData;
	}
	public void setSalaryData(String salaryData) {
		SalaryData = salaryData;
	}
	
}
