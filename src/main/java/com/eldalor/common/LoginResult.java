/*
 * The settable int id is the only field added to those inherited from UserInfo.
 */
package com.eldalor.common;

import com.eldalor.activity.studentsEvaluate.common.UserInfo;

/**
 * 登录结果（UserResult.data.result 的元素），保存在xUtils数据库中
 */
public class LoginResult extends UserInfo {

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
