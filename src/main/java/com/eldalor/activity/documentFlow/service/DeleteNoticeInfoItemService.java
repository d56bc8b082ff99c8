/*
 * Declares one parseData method that turns a LinkedHashMap response into a String result.
 */
package com.eldalor.activity.documentFlow.service;

import java.util.LinkedHashMap;

public interface DeleteNoticeInfoItemService {
    public String parseData(LinkedHashMap response);
}
