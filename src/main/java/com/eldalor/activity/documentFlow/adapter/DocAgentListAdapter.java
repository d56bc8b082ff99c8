/*
 * Binds each remark entry into one doc_detail_list_view_item row by writing the handler's name,
 * the handled date and the comment into three text views.
 */
package com.eldalor.activity.documentFlow.adapter;

import android.content.Context;

import com.eldalor.activity.R;
import com.eldalor.activity.documentFlow.common.DocRemarkList;
import com.eldalor.activity.studentsEvaluate.util.CommonAdapter;
import com.eldalor.activity.studentsEvaluate.util.ViewHolder;

import java.util.List;

public class DocAgentListAdapter extends CommonAdapter<DocRemarkList.RemarkListEntity> {


    /**
     * The raw list goes to CommonAdapter together with the row layout. Its elements must be
     * RemarkListEntity objects, since convert receives that type.
     */
    public DocAgentListAdapter(Context context, List datas) {
        super(context, datas, R.layout.doc_detail_list_view_item);
    }

    @Override
    public void convert(ViewHolder holder, DocRemarkList.RemarkListEntity remarkListEntity) {
        holder.setText(R.id.name,remarkListEntity.getHandledName());
        holder.setText(R.id.date,remarkListEntity.getHandledDate());
        holder.setText(R.id.content,remarkListEntity.getComment());

    }
}
