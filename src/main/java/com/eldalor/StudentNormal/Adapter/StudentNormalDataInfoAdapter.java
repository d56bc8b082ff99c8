/*
 * Shows per-class normal-check submissions in a list. Each row is inflated from
 * students_quality_item and shows the class, function name and submission date. Its edit and
 * delete buttons call Callback with flag 1 or 2. Views are recycled by storing an MViewHolder in
 * the row's tag. Pages arrive through notifyDataChanged, which either replaces or extends the
 * adapter's own list before asking the list view to redraw.
 */
package com.eldalor.StudentNormal.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.eldalor.StudentNormal.Common.StudentNormalDataInfo;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.refresh.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudentNormalDataInfoAdapter extends BaseAdapter implements IDataAdapter<List<StudentNormalDataInfo>>{

	private LayoutInflater mInflater;
	/**
	 * The adapter owns this list; getData returns this same instance rather than a copy, so
	 * outside changes are not shown until notifyDataSetChanged runs.
	 */
	private List<StudentNormalDataInfo> list=new ArrayList<StudentNormalDataInfo>();
	private Context context;
	/**
	 * Called from every row's buttons without a null check, so the constructor needs a real
	 * callback.
	 */
	private Callback editCallback;
	
	public StudentNormalDataInfoAdapter(Context context,Callback editCallback){
		super();
		mInflater = LayoutInflater.from(context);
		this.context=context;
		this.editCallback=editCallback; 
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes meaning after a refresh.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Item and position are final so the click listeners can capture them; listeners are
		// reassigned on each bind, which keeps a recycled row from reporting the item it showed
		// earlier.
		final StudentNormalDataInfo studentNormalDataInfo = list.get(position);
        MViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.students_quality_item, null);
            viewHolder = new MViewHolder();
            viewHolder.students_quality_tv = convertView.findViewById(R.id.students_quality_tv);
            viewHolder.students_quality_delete_bt = convertView.findViewById(R.id.students_quality_delete_bt);
            viewHolder.students_quality_edit_bt = convertView.findViewById(R.id.students_quality_edit_bt);
            viewHolder.students_quality_examine_bt = convertView.findViewById(R.id.students_quality_examine_bt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MViewHolder) convertView.getTag();
        }
        viewHolder.students_quality_edit_bt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				editCallback.click(v, studentNormalDataInfo, position, 1);
				
			}
        	
        });
        viewHolder.students_quality_delete_bt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				editCallback.click(v, studentNormalDataInfo, position, 2);
				
			}
        	
        });
        // Only the text and the edit and delete listeners are refreshed; the examine button is
        // found but left without a listener.
        viewHolder.students_quality_tv.setText("班级："+studentNormalDataInfo.getClass_name()+"\n"+
        		"功能："+studentNormalDataInfo.getFunctionName()+"\n"+
        		"提交时间："+studentNormalDataInfo.getSubmitedDate());
		return convertView;
	}

	@Override
	public void notifyDataChanged(List<StudentNormalDataInfo> data,
			boolean isRefresh) {
		// With isRefresh true the old rows are dropped first, so 20 rows plus a refresh of 8 gives
		// 8; with false the 8 are appended for 28. Passing null makes addAll throw.
		if(isRefresh){
			list.clear();
		}
		list.addAll(data);
		notifyDataSetChanged();

	}

	@Override
	public List<StudentNormalDataInfo> getData() {
		return list;
	}

	  private static class MViewHolder {
	        TextView students_quality_tv;
	        Button students_quality_delete_bt,students_quality_edit_bt,students_quality_examine_bt;
	    }

	
	public interface Callback{
		//1表示编辑，2表示点击了删除按钮
		public void click(View v, StudentNormalDataInfo info,int position,int flag);
	}
}
