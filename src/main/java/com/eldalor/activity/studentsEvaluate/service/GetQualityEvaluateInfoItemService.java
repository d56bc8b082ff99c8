/*
 * Contract that yields a parsed Version record and takes no input.
 */
package com.eldalor.activity.studentsEvaluate.service;

import com.eldalor.activity.studentsEvaluate.common.Version;

/**
 * 获取版本号
 *
 */
public interface GetQualityEvaluateInfoItemService {

    Version parseData();

}
