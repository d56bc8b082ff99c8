/*
 * Two-level result: ret is a string array, and data wraps the list of LoginResult entries.
 */
package com.eldalor.common;

import java.util.List;

/**
 * CheckUserLoginDeviceItem 的结果
 */
public class UserResult {

	private String[] ret;
	private Data data;

	public String[] getRet() {
		return ret;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<LoginResult> result;

		public List<LoginResult> getResult() {
			return result;
		}
	}
}
