/*
 * Declares one parseData method that turns a raw response string into an AgentList.
 */
package com.eldalor.activity.documentFlow.service;

import com.eldalor.activity.documentFlow.common.AgentList;

public interface GetStaffCodeNameListService {
    public AgentList parseData(String response);
}
