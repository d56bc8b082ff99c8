/*
 * Shows dorm room submissions in a list. Each row is inflated from dorm_room_item and shows the
 * room, function name and submission date, and its edit and delete buttons report back through
 * Callback. Rows are recycled by keeping an MViewHolder as the view's tag. A refresh-style loader
 * feeds pages in through notifyDataChanged, which replaces or appends to the adapter's own list
 * and then tells the list view to redraw.
 */
package com.eldalor.StudentNormal.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.eldalor.StudentNormal.Common.DormRoomDataInfo;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.refresh.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class DormRoomDataInfoAdapter extends BaseAdapter implements IDataAdapter<List<DormRoomDataInfo>>{

	private LayoutInflater mInflater;
	/**
	 * The adapter owns this list, and getData hands out the same instance, so edits made through
	 * that reference are not announced to the list view until the next notifyDataChanged call.
	 */
	private List<DormRoomDataInfo> list=new ArrayList<DormRoomDataInfo>();
	private Context context;
	/**
	 * Receives every button click from the rows; the listeners call it without a null check, so a
	 * non-null callback is required.
	 */
	private Callback editCallback;
	
	public DormRoomDataInfoAdapter(Context context,Callback editCallback){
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
		// Ids are plain positions, so they shift whenever a refresh replaces the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The item and position are captured as finals so each listener reports the row it was
		// bound with; because listeners are reassigned on every call, a recycled view reports its
		// current item rather than an old one.
		final DormRoomDataInfo studentNormalDataInfo = list.get(position);
        MViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dorm_room_item, null);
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
      
        // Only the text and the two listeners are rebound per row; the examine button is looked up
        // but gets no listener here.
        viewHolder.students_quality_tv.setText("房间号："+studentNormalDataInfo.getClass_name()+"\n"
        		+"功    能："+studentNormalDataInfo.getFunctionName()+"\n"
        		+"提交时间："+studentNormalDataInfo.getSubmitedDate());
		return convertView;
	}

	@Override
	public void notifyDataChanged(List<DormRoomDataInfo> data,
			boolean isRefresh) {
		// With isRefresh true the list becomes exactly the new data, so 10 rows followed by a
		// 5-row refresh leaves 5; with false the page is appended, giving 15. A null data list
		// makes addAll throw.
		if(isRefresh){
			list.clear();
		}
		list.addAll(data);
		notifyDataSetChanged();

	}

	@Override
	public List<DormRoomDataInfo> getData() {
		return list;
	}

	  private static class MViewHolder {
	        TextView students_quality_tv;
	        Button students_quality_delete_bt,students_quality_edit_bt,students_quality_examine_bt;
	    }

	
	public interface Callback{
		//1表示编辑，2表示点击了删除按钮
		public void click(View v, DormRoomDataInfo info,int position,int flag);
	}
}
