/*
 * Holds a list of LoginResult values under result, stored and returned by reference and null until
 * set.
 */
package com.eldalor.entity;

import com.eldalor.common.LoginResult;

import java.util.List;

public class User {

	private List<LoginResult> result;

	public List<LoginResult> getResult() {
		return result;
	}

	public void setResult(List<LoginResult> result) {
		this.result = result;
	}

}
