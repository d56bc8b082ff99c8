package com.eldalor.entity;

import java.util.List;

public class User {

	/**
	 * Null until set. The stored list itself is returned, so changes to it alter this object.
	 */
	private List<LogonResult> result;

	public List<LogonResult> getResult() {
		return result;
	}

	public void setResult(List<LogonResult> result) {
		this.result = result;
	}

}
