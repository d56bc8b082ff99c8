/*
 * Binds each agency entry to an agent_list_view_item row, showing only its name. The list and row
 * layout go to CommonAdapter, and convert fills a row from one entry.
 */
package com.eldalor.activity.documentFlow.adapter;

import android.content.Context;

import com.eldalor.activity.R;
import com.eldalor.activity.documentFlow.common.AgentList;
import com.eldalor.activity.studentsEvaluate.util.CommonAdapter;
import com.eldalor.activity.studentsEvaluate.util.ViewHolder;

import java.util.List;

public class SelectAgentAdapter extends CommonAdapter<AgentList.AgencyListEntity> {

    public SelectAgentAdapter(Context context, List datas) {
        super(context, datas, R.layout.agent_list_view_item);
    }


    @Override
    public void convert(ViewHolder holder, AgentList.AgencyListEntity agencyListEntity) {
        holder.setText(R.id.name,agencyListEntity.getAgencyName());
    }
}
