/*
 * Read-only wrapper of one text field, with only a getter.
 */
package com.eldalor.common;

/**
 * 成绩详情：ScoreData 为HTML
 */
public class ScoreDetail {
	private String ScoreData;

	public String getScoreData() {
		return ScoreData;
	}
}
