/*
 * Shows submitted evaluation records (StudentInfoDB rows) in a list, drawing each as one
 * multi-line text block with delete, edit and examine buttons. Records arrive through
 * notifyDataChanged from the refresh layer and are kept in the list field, which getView, the
 * delete dialog and the review popup all index by position. A record's modelId picks which fields
 * are shown and which edit screen its edit button opens. Delete and review actions first write to
 * the LitePal store by appCode, then patch the in-memory list and call notifyDataSetChanged so the
 * rows are rebound.
 */
package com.eldalor.activity.studentsEvaluate.adapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.activity.Pattern1EditActivity;
import com.eldalor.activity.studentsEvaluate.activity.Pattern2EditActivity;
import com.eldalor.activity.studentsEvaluate.activity.Pattern3EditActivity;
import com.eldalor.activity.studentsEvaluate.common.StudentInfoDB;
import com.eldalor.activity.studentsEvaluate.common.Students;
import com.eldalor.activity.studentsEvaluate.refresh.mvc.IDataAdapter;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class StudentsQualityAdapter extends BaseAdapter implements IDataAdapter<List<StudentInfoDB>>{
    private LayoutInflater mInflater;
    /**
     * The adapter owns this list. getData returns this same instance, so a caller that changes it
     * changes what is displayed.
     */
    private List<StudentInfoDB> list = new ArrayList<>();

    /**
     * Inflates rows, starts edit screens and hosts the dialog and popup. Dialogs and popups need a
     * context that can own windows, such as an Activity.
     */
    private Context context;

    public StudentsQualityAdapter(Context context) {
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
        // The id is just the position, not a database key, so it shifts after a delete.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final StudentInfoDB studentInfoDB = list.get(position);
        final MViewHolder viewHolder;
        // Only new rows are inflated and have their views looked up. Recycled rows reuse the
        // holder stored in the tag, so the text and every listener below must be set again for
        // each record.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.students_quality_item, null);
            viewHolder = new MViewHolder();
            viewHolder.students_quality_tv= convertView.findViewById(R.id.students_quality_tv);
            viewHolder. students_quality_delete_bt= convertView.findViewById(R.id.students_quality_delete_bt);
            viewHolder.students_quality_edit_bt= convertView.findViewById(R.id.students_quality_edit_bt);
            viewHolder.students_quality_examine_bt= convertView.findViewById(R.id.students_quality_examine_bt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MViewHolder) convertView.getTag();
        }
        Type type=null;
        List<Students> studentsList=null;
        // getStudentsList holds a JSON array of Students. A null or empty value skips parsing and
        // leaves studentsList null.
        if (!TextUtils.isEmpty(studentInfoDB.getStudentsList())) {
                 // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                 // Students objects rather than generic maps.
                 type = new TypeToken<List<Students>>() {
                }.getType();
                Gson gson = new Gson();
                studentsList = gson.fromJson(studentInfoDB.getStudentsList(), type);

        }
        String students="";
        if (studentsList!=null){
            // Only entries with isSelected equal to 1 count, and each name gets a leading space.
            // For example, selected A and B give " A B", which then gets a newline and label
            // prefix. With none selected, students stays empty and the line is left out.
            for (Students stud:studentsList){
                if (stud.getIsSelected()==1){
                    students=students+" "+stud.getName();
                }
            }
        }
        if (!TextUtils.isEmpty(students)){
            students="\n评价学生："+students;
        }
        String modelId=studentInfoDB.getModelId();
        String code="";

        // The code line appears only when the code is non-empty after dealNull, so a stored "null"
        // text hides it.
        if (!TextUtils.isEmpty(dealNull(studentInfoDB.getCode()))){
            code="学号："+dealNull(studentInfoDB.getCode())+"\n";
        }
        String name="";
        // modelId is compared as text. Model 1 adds the code and name lines, 2 adds row and seat
        // lines, and 3 adds the code line. Models 4, 5, 6 and 101 show only class, function and
        // date, and their edit button opens an edit screen.
        if ("1".equals(modelId)){

            if (!TextUtils.isEmpty(dealNull(studentInfoDB.getName()))){
                name="姓名："+dealNull(studentInfoDB.getName())+"\n";
            }
            getStatusString(studentInfoDB);
            viewHolder.students_quality_tv.setText(code+name+
                    "班级："+dealNull(studentInfoDB
                    .getClass_name())+"\n"+
                    "功能："+dealNull(studentInfoDB.getModelName())+"\n"+
                    "提交日期："+studentInfoDB.getDate()+students);

            // Editing is not supported for this model
            viewHolder.students_quality_edit_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }else if ("2".equals(modelId)){

            getStatusString(studentInfoDB);
            String columnNum="";
            String rowNum="";
            // Row and seat lines are dropped when the value is empty or exactly "0", so 0 counts
            // as no position.
            if (!TextUtils.isEmpty(dealNull(studentInfoDB.getColumn_num())) &&
                    !"0".equals(studentInfoDB.getColumn_num())){
                columnNum="座号："+dealNull(studentInfoDB.getColumn_num())+"\n";
            }
            if (!TextUtils.isEmpty(dealNull(studentInfoDB.getRow_num()))&&
                    !"0".equals(studentInfoDB.getRow_num())){
                rowNum="排号："+dealNull(studentInfoDB.getRow_num()+"\n");
            }
            viewHolder.students_quality_tv.setText(
                    "班级："+dealNull(studentInfoDB
                    .getClass_name())+"\n"+
                    rowNum+columnNum+
                    "功能："+dealNull(studentInfoDB.getModelName())+"\n"+
                    "提交日期："+studentInfoDB.getDate()+students);

            // Editing is not supported for this model
            viewHolder.students_quality_edit_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }else if ("3".equals(modelId)){

            getStatusString(studentInfoDB);

            // With no code, the date comes before the function and the selected-students suffix is
            // not shown. Otherwise the order matches the other models.
            if ("".equals(code)){
                viewHolder.students_quality_tv.setText(code+"班级："+dealNull(studentInfoDB
                        .getClass_name())+"\n"+
                        "提交日期："+dealNull(studentInfoDB.getDate())+"\n"+
                        "功能："+studentInfoDB.getModelName());
            }else {
                viewHolder.students_quality_tv.setText(code+"班级："+dealNull(studentInfoDB
                        .getClass_name())+"\n"+
                        "功能："+dealNull(studentInfoDB.getModelName())+"\n"+
                        "提交日期："+studentInfoDB.getDate()+students);
            }

            // Editing is not supported for this model
            viewHolder.students_quality_edit_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }else if ("4".equals(modelId)){

            viewHolder.students_quality_tv.setText(
                    "班级："+dealNull(studentInfoDB.getClass_name())+"\n"+
                    "功能："+dealNull(studentInfoDB.getModelName())+"\n"+
                    "提交日期："+studentInfoDB.getDate()+students);


            // A recycled row keeps the listener from its previous record, so each branch installs
            // its own. It is either a no-op or one that launches an edit screen with this record
            // as the "StudentsDB" extra, which requires StudentInfoDB to be Serializable or
            // Parcelable.
            viewHolder.students_quality_edit_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(IntentUtil.getLauncherIntent().setClass(context, Pattern1EditActivity.class).putExtra("StudentsDB", studentInfoDB));
                }
            });

        }else if ("101".equals(modelId)||"6".equals(modelId)){
            name=studentInfoDB.getName();
            viewHolder.students_quality_tv.setText(
                    "班级："+dealNull(studentInfoDB.getClass_name())+"\n"+
                            "功能："+dealNull(studentInfoDB.getModelName())+"\n"+
                            "提交日期："+studentInfoDB.getDate()+students);
            viewHolder.students_quality_edit_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(IntentUtil.getLauncherIntent().setClass(context, Pattern2EditActivity.class).putExtra("StudentsDB", studentInfoDB));
                }
            });
        }else if ("5".equals(modelId)){

            name=studentInfoDB.getName();
            viewHolder.students_quality_tv.setText(
                    "班级："+dealNull(studentInfoDB.getClass_name())+"\n"+
                            "功能："+dealNull(studentInfoDB.getModelName())+"\n"+
                            "提交日期："+studentInfoDB.getDate()+students);
            viewHolder.students_quality_edit_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(IntentUtil.getLauncherIntent().setClass(context, Pattern3EditActivity.class).putExtra("StudentsDB", studentInfoDB));
                }
            });
        }
        LogUtil.e(studentInfoDB.getDesc());

        // appCode is the key that finds this record's rows in the database for deletion.
        final String appCode=studentInfoDB.getAppCode();
        viewHolder.students_quality_delete_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(context).setTitle("提醒：")
                        .setMessage("确认要删除本条记录吗？")
                        .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The list entry is removed by position, while the database
                                // removes every row matching appCode. notifyDataSetChanged re-runs
                                // getView, so the remaining rows get listeners carrying their new
                                // positions.
                                list.remove(position);
                                DataSupport.deleteAll(StudentInfoDB.class, "appCode = ?", appCode);
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();

            }
        });
        final MViewHolder finalViewHolder = viewHolder;
        viewHolder.students_quality_examine_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The examine button anchors the popup. appCode and position tell it which record
                // to update in the database and in the list.
                showPopUp(finalViewHolder.students_quality_examine_bt,studentInfoDB.getAppCode(),position);
            }
        });

        return convertView;
    }


    /**
     * Maps statusID values 1 to 4 to a status label. Any other value gives an empty string.
     */
    private  String getStatusString(StudentInfoDB studentInfoDB){
        int statusID=studentInfoDB.getStatusID();
        String status="";
        if (statusID==2){
            status="默认审核";
        }else if (statusID==1){
            status="未审核";
        }else if (statusID==3){
            status="已审核";
        }else if (statusID==4){
            status="审核未通过";
        }
        return status;
    }


    @Override
    public void notifyDataChanged(List<StudentInfoDB> data, boolean isRefresh) {
        // A refresh replaces the contents; otherwise the page is appended. For example, 10 shown
        // plus 10 loaded gives 20.
        if (isRefresh)
            list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<StudentInfoDB> getData() {
        return list;
    }


    /**
     * Treats both Java null and the literal text "null" as empty, so labels never print "null".
     */
    String dealNull(String str){
       if (str==null||"null".equals(str)){
           str="";
       }
        return str;
    }

    private static class MViewHolder {
        TextView students_quality_tv;
        Button   students_quality_delete_bt,students_quality_edit_bt,students_quality_examine_bt;
    }

    /**
     * Holds only the most recently shown popup, and dissmiss acts on this one.
     */
    private PopupWindow popupWindow;

    /**
     * Builds a full-screen review popup over the anchor. Pass sets statusID 3 and fail sets 4, and
     * both save the text typed into desc as the record's description.
     */
    private void showPopUp(View v, final String appCode, final int position) {
        View view = View.inflate(context, R.layout.pop, null);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        RelativeLayout ll_popup = (RelativeLayout) view
                .findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup must be focusable so the desc EditText can take keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);


        final EditText desc= view.findViewById(R.id.desc);
        Button no_pass= view.findViewById(R.id.no_pass);
        Button pass= view.findViewById(R.id.pass);
        no_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                values.put("statusID",4);
                values.put("desc",desc.getText().toString());
                // Updates every row with this appCode, then sets the same status on the list entry
                // so the row shows it without a reload.
                DataSupport.updateAll(StudentInfoDB.class, values, "appCode = ?", appCode);
                dissmiss();
                list.get(position).setStatusID(4);
                notifyDataSetChanged();
            }
        });
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                values.put("statusID",3);
                values.put("desc",desc.getText().toString());
                DataSupport.updateAll(StudentInfoDB.class, values, "appCode = ?", appCode);
                dissmiss();
                list.get(position).setStatusID(3);
                notifyDataSetChanged();
            }
        });

        // The root view is the backdrop, so a tap outside the inner panel closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmiss();
            }
        });
        // Consume clicks inside the popup so they don't dismiss it
        ll_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Does nothing when no popup has been shown yet.
     */
    void dissmiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


}
