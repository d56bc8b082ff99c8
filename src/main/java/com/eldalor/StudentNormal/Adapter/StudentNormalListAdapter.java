/*
 * Shows submitted check results in a list. getView parses each entry's content string into one
 * grade label, prints project, class, grade, submitter and date, and colors the row background by
 * status ID. Data arrives through notifyDataChanged, which replaces or appends to the adapter's
 * own list. Each recycled row keeps its inflated background so it can be put back for unlisted
 * statuses. Two helpers map null-like text to empty and a status ID to a string resource.
 */
package com.eldalor.StudentNormal.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldalor.StudentNormal.Common.StudentNormalServerResult;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.refresh.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudentNormalListAdapter extends BaseAdapter implements IDataAdapter<List<StudentNormalServerResult.DataListEntity>>{

	private LayoutInflater mInflater;
	/**
	 * Owned by the adapter; getData returns this same instance, and notifyDataChanged either
	 * clears it or appends to it.
	 */
	private List<StudentNormalServerResult.DataListEntity> list=new ArrayList<StudentNormalServerResult.DataListEntity>();
	private Context context;
	public StudentNormalListAdapter(Context context){
		super();
		mInflater = LayoutInflater.from(context);
		this.context=context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final StudentNormalServerResult.DataListEntity studentNormalDataInfo = list.get(position);
        MViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.quality_operation_item, null);
            viewHolder = new MViewHolder();
            viewHolder.students_quality_tv = convertView.findViewById(R.id.students_quality_tv);
            viewHolder.item_bg = convertView.findViewById(R.id.item_bg);
            // The background is captured once, at inflation and before any status color is
            // applied, and kept in the holder so the fallback branch can restore it.
            viewHolder.default_bg = viewHolder.item_bg.getBackground();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MViewHolder) convertView.getTag();
        }
        // content: entries separated by "|", each entry "item*grade*violation"
        String showContent="";
        // Entries are read in order and each qualifying one overwrites showContent, so the last
        // qualifying entry decides the label; null or empty content leaves it empty.
        String content = studentNormalDataInfo.getContent();
        if(!TextUtils.isEmpty(content)){
        	// split takes a regular expression, so the pipe and star are escaped; an unescaped "|"
        	// would match the empty string and split between every character.
        	String[] contents = content.split("\\|");
        	if(contents!=null){
        		for (int i = 0; i < contents.length; i++) {
        			String temp = contents[i];
        			if(!TextUtils.isEmpty(temp)){
        				String[] temps = temp.split("\\*");
        				// An entry counts only with exactly three parts and a non-empty first
        				// part: "a*2*0" yields 合格, while "a*2" and "*1*0" are skipped.
        				if(temps!=null&&temps.length==3){
        					if(!TextUtils.isEmpty(temps[0])){
        						if("1".equals(temps[1])){
        							showContent="优秀";
        						}else if("2".equals(temps[1])){
        							showContent="合格";
        						}else if("3".equals(temps[1])){
        							showContent="不合格";
        						}
        						// A third part of "1" replaces any grade label already set, so
        						// "a*3*1" shows 违纪 instead of 不合格.
        						if("1".equals(temps[2])){
        							showContent="违纪";
        						}
        					}
        				}
        			}
				}
        	}
        }
        // The grade line is blank when no entry qualified.
        viewHolder.students_quality_tv.setText("项目："+studentNormalDataInfo.getFunctionName()+"\n"+
        		"班级："+studentNormalDataInfo.getClassName()+"\n"+
        		"成绩："+showContent+"\n"+
        		"提交人："+studentNormalDataInfo.getSubmitedName()+"\n"+
        		"检查日期："+studentNormalDataInfo.getSubmitedDate());
       
        // A status ID matching none of these branches restores the row's inflated background.
        if("1".equals(studentNormalDataInfo.getStatusID())){
        	//待投诉
        	viewHolder.item_bg.setBackgroundColor(context.getResources().getColor(R.color.pink));
        }else if("2".equals(studentNormalDataInfo.getStatusID())){
        	//默认
        	viewHolder.item_bg.setBackgroundColor(context.getResources().getColor(R.color.indigo));
        }else if("5".equals(studentNormalDataInfo.getStatusID())){
        	//已投诉
        	viewHolder.item_bg.setBackgroundColor(context.getResources().getColor(R.color.real));
        }else if("4".equals(studentNormalDataInfo.getStatusID())){
        	//驳回投诉
        	viewHolder.item_bg.setBackgroundColor(context.getResources().getColor(R.color.blue_light));
        }else if("3".equals(studentNormalDataInfo.getStatusID())){
        	//同意投诉
        	viewHolder.item_bg.setBackgroundColor(context.getResources().getColor(R.color.amber));
        }
        else if("101".equals(studentNormalDataInfo.getStatusID())){
        	viewHolder.item_bg.setBackgroundColor(context.getResources().getColor(R.color.purple));
        }else{
        	// Restoring the saved drawable clears the color left from whatever row this recycled
        	// view showed before.
        	viewHolder.item_bg.setBackgroundDrawable(viewHolder.default_bg);
        }
        
		return convertView;
	}

	@Override
	public void notifyDataChanged(List<StudentNormalServerResult.DataListEntity> data,
			boolean isRefresh) {
		if(isRefresh){
			list.clear();
		}
		list.addAll(data);
		notifyDataSetChanged();

	}

	@Override
	public List<StudentNormalServerResult.DataListEntity> getData() {
		return list;
	}

	  private static class MViewHolder {
	        TextView students_quality_tv;
	        RelativeLayout item_bg;
	        android.graphics.drawable.Drawable default_bg;
	    }

	  /**
	   * Returns "" for null or for the literal text "null", and the input unchanged otherwise.
	   */
	  String dealNull(String str){
	    	if(str==null||"null".equals(str)){
	    		return "";
	    	}
	    	return str;
	    }
	  
	  /**
	   * Maps status IDs 1 to 5 to string resources; any other ID, including 101, which getView
	   * colors purple, yields an empty string.
	   */
	  private String getStatusString(String statusID){
		  String statusStr="";
		  if("2".equals(statusID)){//默认
			  statusStr=context.getString(R.string.default_check);
		  }else if("1".equals(statusID)){
			  statusStr=context.getString(R.string.no_complaint);
		  }else if("3".equals(statusID)){//同意投诉
			  statusStr=context.getString(R.string.agree_complaint);
		  }else if("4".equals(statusID)){
			  statusStr=context.getString(R.string.reject_complaint);
		  }else if("5".equals(statusID)){
			  statusStr=context.getString(R.string.complaint);
		  }
		  return statusStr;
	  }
}
