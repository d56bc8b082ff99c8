/*
 * Wraps a list of RemarkListData items under result, kept by reference and null until set.
 */
package com.eldalor.entity;

import java.util.List;

public class RemarkListDatas {

	private List<RemarkListData> result;

	public List<RemarkListData> getResult() {
		return result;
	}

	public void setResult(List<RemarkListData> result) {
		this.result = result;
	}

}
