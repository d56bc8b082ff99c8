/*
 * Wraps a list of ScoreItem test entries, stored and returned as the same object.
 */
package com.eldalor.common;

import java.util.List;

public class ScoreItemC {
	private List<ScoreItem> TestList;

	public List<ScoreItem> getTestList() {
		return TestList;
	}

	public void setTestList(List<ScoreItem> testList) {
		TestList = testList;
	}
	
}
