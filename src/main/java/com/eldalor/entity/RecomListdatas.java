/*
 * Wraps a list of RecomListData items under result, kept by reference and null until set.
 */
package com.eldalor.entity;

import java.util.List;

public class RecomListdatas {

	private List<RecomListData> result;

	public List<RecomListData> getResult() {
		return result;
	}

	public void setResult(List<RecomListData> result) {
		this.result = result;
	}

}
