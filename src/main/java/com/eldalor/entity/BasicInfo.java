/*
 * Extends Version with one read-only text field, coverImageUrl, which has no setter.
 */
package com.eldalor.entity;

import com.eldalor.activity.studentsEvaluate.common.Version;

/**
 * GetPhoneBasicInfoItem 的结果：启动图片地址和安卓版本信息
 */
public class BasicInfo extends Version {

	private String coverImageUrl;

	public String getCoverImageUrl() {
		return coverImageUrl;
	}
}
