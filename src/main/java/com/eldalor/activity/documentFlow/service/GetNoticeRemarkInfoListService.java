/*
 * Declares one parseData method that turns a LinkedHashMap response into a DocRemarkList.
 */
package com.eldalor.activity.documentFlow.service;

import com.eldalor.activity.documentFlow.common.DocRemarkList;

import java.util.LinkedHashMap;

public interface GetNoticeRemarkInfoListService {
    public DocRemarkList parseData(LinkedHashMap response);
}
