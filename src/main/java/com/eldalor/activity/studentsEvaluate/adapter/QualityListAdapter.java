/*
 * Shows a pageable list of quality-evaluation records, each as one text block on a background
 * colored by the record's model ID. A loader calls notifyDataChanged either to replace or to
 * extend the backing list, then getView reads records by position. Row views are recycled through
 * a holder stored in each view's tag. Each row's text joins function, class, review status,
 * submitter and date, plus optional student and seat lines.
 */
package com.eldalor.activity.studentsEvaluate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.QualityDataList;
import com.eldalor.activity.studentsEvaluate.refresh.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class QualityListAdapter extends BaseAdapter implements IDataAdapter<List<QualityDataList.DataListEntity>> {

    /**
     * Backing list owned by the adapter; it starts empty, so getCount is 0 before the first load,
     * and getData hands out this same object.
     */
    private List<QualityDataList.DataListEntity> list = new ArrayList<>();
    private Context context;
    private LayoutInflater mInflater;

    public QualityListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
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
        // Row IDs are just positions, so an ID does not follow a record when a refresh reorders or
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QualityDataList.DataListEntity studentInfoDB = list.get(position);
        MViewHolder viewHolder;
        // Only a fresh row inflates the layout and looks up its two views; a recycled row takes
        // them from its tag, so every value set below has to be set on every call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.quality_operation_item, null);
            viewHolder = new MViewHolder();
            viewHolder.students_quality_tv = convertView.findViewById(R.id.students_quality_tv);
            viewHolder.item_bg = convertView.findViewById(R.id.item_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MViewHolder) convertView.getTag();


        }
        // A null name becomes empty, and a non-empty one gets its own labelled line; for example,
        // name X gives "\n评价学生：X".
        String showStudents = studentInfoDB.getStudentName() == null ? "" : studentInfoDB.getStudentName();
        if (!TextUtils.isEmpty(showStudents)) {

            showStudents = "\n评价学生：" + showStudents;

        }

        String columnNum = studentInfoDB.getColumnNum();
        String rowNum = studentInfoDB.getRowNum();

        String showNum = "";
        // The seat lines appear only when both numbers are non-empty and neither is "0": row "2",
        // column "5" adds two lines, while row "2", column "0" adds nothing.
        if (!TextUtils.isEmpty(columnNum) && !TextUtils.isEmpty(rowNum)) {//如果不为空的情况下
            if (!"0".equals(columnNum) && !"0".equals(rowNum)) {
                showNum = "\n列号：" + rowNum + "\n位号：" + columnNum;
            }
        }


        // The remaining fields are joined as they come, so a null field shows as the text "null".
        // An unrecognised status ID leaves the status label followed by nothing.
        viewHolder.students_quality_tv.setText("功能：" + studentInfoDB.getFunctionName() + "\n班级："
                + studentInfoDB.getClassName() + "\n状态：" + getStatusString(studentInfoDB.getStatusID()) + "\n提交人："
                + studentInfoDB.getSubmitedName() + "\n提交日期：" + studentInfoDB.getSubmitedDate() + showStudents

                + showNum);
        //根据功能模块显示不同的背景颜色
        if ("1".equals(studentInfoDB.getModelID())) {
            // A model ID outside these values clears the row's background.
            viewHolder.item_bg.setBackgroundColor(context.getResources().getColor(R.color.pink));//pink
        } else if ("2".equals(studentInfoDB.getModelID())) {
            viewHolder.item_bg.setBackgroundColor(context.getResources().getColor(R.color.indigo));//indigo
        } else if ("3".equals(studentInfoDB.getModelID())) {
            viewHolder.item_bg.setBackgroundColor(context.getResources().getColor(R.color.real));//real
        } else if ("4".equals(studentInfoDB.getModelID())) {
            viewHolder.item_bg.setBackgroundColor(context.getResources().getColor(R.color.blue_light));//blue_light
        } else if ("5".equals(studentInfoDB.getModelID())) {
            viewHolder.item_bg.setBackgroundColor(context.getResources().getColor(R.color.amber));//amber
        } else if ("101".equals(studentInfoDB.getModelID())) {
            viewHolder.item_bg.setBackgroundColor(context.getResources().getColor(R.color.purple));//purple
        } else if ("6".equals(studentInfoDB.getModelID())) {
            viewHolder.item_bg.setBackgroundColor(context.getResources().getColor(R.color.purple_dark));//purple_dark
        } else {
            // A recycled row would otherwise keep the color of the record it showed before.
            viewHolder.item_bg.setBackgroundDrawable(null);
        }
        return convertView;
    }

    @Override
    public void notifyDataChanged(List<QualityDataList.DataListEntity> datas, boolean isRefresh) {
        // A refresh replaces the contents; otherwise the new page is appended after the existing
        // records. A null datas throws from addAll, and on a refresh this happens after the list
        // has already been cleared.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(datas);
        // Makes the attached list view redraw from the updated list.
        this.notifyDataSetChanged();
    }

    @Override
    public List<QualityDataList.DataListEntity> getData() {
        // Returns the live list, not a copy; a caller's edits change what the adapter holds but
        // only show after notifyDataSetChanged.
        return list;
    }

    /**
     * 处理json数据的null和"null"
     */
    String dealNull(String str) {
        // Example: null and "null" both give "", while "" and "abc" come back unchanged.
        return (str == null || "null".equals(str)) ? "" : str;
    }

    /**
     * Maps status codes "1" to "4" to their review labels; null or any other code yields an empty
     * string instead of failing.
     */
    private String getStatusString(String statusID) {
        String statusStr = "";
        if ("2".equals(statusID)) {
            statusStr = "默认审核";
        } else if ("1".equals(statusID)) {
            statusStr = "未审核";
        } else if ("3".equals(statusID)) {
            statusStr = "已审核";
        } else if ("4".equals(statusID)) {
            statusStr = "审核未通过";
        }
        return statusStr;
    }

    /**
     * Caches the text view and background layout found at inflation, so recycled rows skip
     * findViewById.
     */
    private static class MViewHolder {
        TextView students_quality_tv;
        RelativeLayout item_bg;
    }

}
