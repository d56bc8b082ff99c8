/*
 * Audit list contract: a single query parameter object drives both the raw fetch and the parsed
 * result.
 */
package com.eldalor.activity.studentsEvaluate.service;

import com.eldalor.activity.studentsEvaluate.common.QualityDataList;
import com.eldalor.activity.studentsEvaluate.common.QualityParams;

/**
 * 一、获取素质评价审核列表
 *
 */
public interface GetQualityEvaluateAuditListService {

    String getData(QualityParams qualityParams);

    QualityDataList parseData(QualityParams qualityParams);
}
