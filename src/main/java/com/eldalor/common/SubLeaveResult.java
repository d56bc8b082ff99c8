/*
 * Holds a result key and a result text; both strings are stored and returned unchanged with no
 * checks.
 */
package com.eldalor.common;

public class SubLeaveResult {
	private String ResultKey;
	private String ResultText;
	
	public String getResultKey() {
		return ResultKey;
	}
	public void setResultKey(String resultKey) {
		ResultKey = resultKey;
	}
	public String getResultText() {
		return ResultText;
	}
	public void setResultText(String resultText) {
		ResultText = resultText;
	}
	
}
