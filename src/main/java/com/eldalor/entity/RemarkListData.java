/*
 * Mutable id and code pair; RecomListData extends it without adding fields.
 */
package com.eldalor.entity;

/**
 * 消息列表中随消息下发的评论；code 为所属消息的编号
 */
public class RemarkListData {
	private int id;
	private String code;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
