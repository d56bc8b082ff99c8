/*
 * Immutable pair of a display name and a function code, both set only by the constructor.
 */
package com.eldalor.common;

/**
 * 检查项：名称和功能编码
 */
public class CheckItem {
	private String name;
	private String code;

	public CheckItem(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
