/*
 * Drives a checklist of classes in which each row holds a rating, a tick that marks the row for
 * submission, a note and one photo. The row state lives in the CheckClassMark objects of
 * recordRoomCheckClassMarkList, and the Position field carries the tapped row to the later note
 * dialog or photo callback. submit checks the ticked rows and then, on a worker thread, updates or
 * saves them through LitePal. It posts message 1 to mHandler, which starts UploadTask. UploadTask
 * reloads unsent rows, renames their photos, posts each record and photo, stores the submit status
 * and reports the counts back for the result dialog.
 */
package com.eldalor.StudentNormal.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dornetec.photo.photopickup.view.BasePhotoPickupActivity;
import com.dornetec.photo.photopickup.view.PhotoPickupActivity;
import com.bumptech.glide.Glide;
import com.eldalor.StudentNormal.Acvitiy.TeacherCheckActivity;
import com.eldalor.StudentNormal.Common.CheckClassMark;
import com.eldalor.StudentNormal.Common.StudentNormalDataInfo;
import com.eldalor.StudentNormal.Interface.CallBackPhotoPathListener;
import com.eldalor.StudentNormal.Interface.ChangeRadioButtonStatusListener;
import com.eldalor.StudentNormal.Interface.SubmitCheckListener;
import com.eldalor.StudentNormal.ServiceImpl.UploadStudentNormalDataServiceImpl;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.UserInfo;
import com.eldalor.log.L;
import com.eldalor.util.TimeUtil;
import com.eldalor.view.MultiSpinner;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.litepal.crud.DataSupport;

/**
 * Besides serving rows to a ListView, the adapter takes a picked photo path through callBackPath,
 * rating changes for every row through changeStatus and the submit action through submit. All of
 * them change the same shared list and then redraw with notifyDataSetChanged.
 */
public class TeacherCheckAdapter extends BaseAdapter implements CallBackPhotoPathListener
        , ChangeRadioButtonStatusListener , SubmitCheckListener
        , DialogInterface.OnClickListener {


    /**
     * Index of the row whose note or photo was last tapped. dealCustomCause and callBackPath write
     * into this row, so it must be set before the dialog shows or the picker returns.
     */
    private int Position; //拍摄 点击的位置

    private static final int REQUEST_IMAGE = 101; //跳转Activity 请求码
    private Activity mContext; //上下文

    /**
     * The constructors and the setter store the list they are given, so every level, type or note
     * change the adapter makes lands on the caller's CheckClassMark objects.
     */
    private List<CheckClassMark> recordRoomCheckClassMarkList; //班级列表

    private LayoutInflater mInflater;

    /**
     * One EditText is shared by every row's note dialog; the note click loads it from the tapped
     * row before showing it.
     */
    private EditText etCustomCause; //自定义备注内容

    /**
     * Built once in the constructor; its positive button hands the typed text to dealCustomCause.
     */
    private AlertDialog dialog; //自定义原因 对话框

    /**
     * Replaced on each showSubmitDialog call: a waiting dialog while saving and uploading, then a
     * result dialog. Message 0 dismisses it.
     */
    private AlertDialog submitDialog; //提交等待 提示对话框

    /**
     * gradeCode and modelId are used only as filters in the UploadTask query, and they default to
     * empty strings.
     */
    private String gradeCode = "";
    private String modelId = "";

    //提交的班级列表
    private List<CheckClassMark> submitCheckClsMarkList = new ArrayList<>();

    /**
     * The "recordCountPrefer" file keeps the long "recordCount", the running counter that getCode
     * advances.
     */
    private SharedPreferences codePreferences; //SharePrenfences 记录当前编号 和生成编号

    /**
     * Pads the counter to six digits: 42 becomes "000042". Values above 999999 print with more
     * digits.
     */
    private DecimalFormat df = new DecimalFormat("000000");

    /**
     * Read once at construction from the last stored UserInfo, so it can be null. UploadTask stops
     * at once when it is empty.
     */
    private String userCode = "";

    /**
     * Scratch list reused by initMultiSpinner for the checked comment codes.
     */
    private List<String> codeList = new ArrayList<>();

    private List<String> photoUrlList;
    List<String> mSelectPath;

    /**
     * UploadTask filters rows by this code as the function code, and getContent uses it as the
     * content prefix, so it must be set before submit runs.
     */
    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    /**
     * Starts as null until setItemCode is called.
     */
    private String itemCode ;


    /**
     * Swaps in a new row list and redraws at once. Position still refers to an index in the
     * previous list until the next tap.
     */
    public void setRecordRoomCheckClassMarkList(List<CheckClassMark> recordRoomCheckClassMarkList) {
        this.recordRoomCheckClassMarkList = recordRoomCheckClassMarkList;
        this.notifyDataSetChanged();
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
        L.e("  setGradeCode  ->" + gradeCode);
    }

    /**
     * Leaves modelId as "", so the later upload query matches only rows whose modelid is empty.
     */
    public TeacherCheckAdapter(Activity context, List<CheckClassMark> data, int functionLabel) {

        this.recordRoomCheckClassMarkList = data;
        this.mContext = context;

        // The preferences must be opened here because getCode reads them from the save thread
        // later.
        codePreferences = mContext.getSharedPreferences("recordCountPrefer", Activity.MODE_PRIVATE);
        userCode = getUserCode();

        mInflater = LayoutInflater.from(context);

        // The note dialog and its EditText are created once and reused for every row, which is why
        // Position has to identify the target row.
        etCustomCause = new EditText(mContext);
        dialog = new AlertDialog.Builder(mContext)
                .setMessage("自定义原因")
                .setView(etCustomCause)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dealCustomCause();
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * Same setup as the other constructor, but it records modelId for the upload query.
     */
    public TeacherCheckAdapter(Activity context, List<CheckClassMark> data, String modelId) {

        this.modelId = modelId;
        this.recordRoomCheckClassMarkList = data;
        this.mContext = context;

        codePreferences = mContext.getSharedPreferences("recordCountPrefer", Activity.MODE_PRIVATE);
        userCode = getUserCode();

        mInflater = LayoutInflater.from(context);

        etCustomCause = new EditText(mContext);
        dialog = new AlertDialog.Builder(mContext)
                .setMessage("自定义原因")
                .setView(etCustomCause)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dealCustomCause();
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * Copies the dialog text into the row at Position. The check on an empty list keeps
     * get(Position) from running when there are no rows.
     */
    private void dealCustomCause() {
        if (recordRoomCheckClassMarkList != null && recordRoomCheckClassMarkList.size() > 0) {
            String customCause = etCustomCause.getText().toString();
            //自定义评语
            recordRoomCheckClassMarkList.get(Position).setCustomCommentText(customCause);

            // The field is emptied after saving, and the note click sets it for every row. So a
            // previous row's note never shows up.
            etCustomCause.setText("");
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
            // A null list counts as zero rows, so the ListView asks for no views.
            return recordRoomCheckClassMarkList == null ? 0 : recordRoomCheckClassMarkList.size();

    }

    @Override
    public CheckClassMark getItem(int i) {
        // Returns null only when no list is set; an index out of range still throws from List.get.
        return recordRoomCheckClassMarkList == null ? null : recordRoomCheckClassMarkList.get(i);

    }

    @Override
    public long getItemId(int i) {
        // Rows have no stable ids, so the position itself serves as the id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (recordRoomCheckClassMarkList == null || recordRoomCheckClassMarkList.size() < 1) {
            return null;
        }

        ViewHolder holder;
        // A recycled view keeps its ViewHolder in the tag, and a new holder is made only when a
        // view is inflated.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.check_list_item, viewGroup, false);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The child views are looked up again on every call, recycled views included, so the
        // holder fields always match this convertView.
        holder.tvClsName = convertView.findViewById(R.id.tv_cls_name);
        holder.tvNote = convertView.findViewById(R.id.tv_note);
        holder.ivShow = convertView.findViewById(R.id.iv_item);
        holder.spinner = convertView.findViewById(R.id.MultiSpinner);
        holder.rg = convertView.findViewById(R.id.rg_All);
        holder.rbA = convertView.findViewById(R.id.rb_A);
        holder.rbB = convertView.findViewById(R.id.rb_B);
        holder.rbC = convertView.findViewById(R.id.rb_C);
        holder.cb = convertView.findViewById(R.id.cb_check);
        holder.ivShow.setVisibility(View.VISIBLE);

        /**
         * 班级名称
         */
        String clsName = getItem(position).getClsName();
        holder.tvClsName.setText(clsName);

        /**
         * 自定义备注输入原因
         */
        holder.tvNote.setOnClickListener(new View.OnClickListener() {
            // Loads the row's saved note, or an empty field, into the shared EditText and
            // remembers the row for dealCustomCause.
            @Override
            public void onClick(View v) {
                Position = position; //记住当前 位置
                L.e("position----->"+ position);
                //显示已有的自定义原因
                String customText = getItem(position).getCustomCommentText();
                if (!TextUtils.isEmpty(customText)) {
                    etCustomCause.setText(customText);
                } else {
                    etCustomCause.setText("");
                }
                dialog.show();
            }
        });
        /**
         * 自定义备注
         */
         String customText = getItem(position).getCustomCommentText();
         // The note label always shows the stored custom note, and an empty or null note leaves it
         // blank.
         holder.tvNote.setText(customText);

        /**
         * 拍照
         */
        holder.ivShow.setOnClickListener(null);
        // Limits the picker to a single photo and opens it. callBackPath later writes the chosen
        // path into the row stored in Position.
        holder.ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //相册最多选择图片数
                BasePhotoPickupActivity.MAX_SELETED_PHOTOS = 1;

                //跳转到相册
                PhotoPickupActivity.startForResult(mContext, 0,new ArrayList<String>());

                // Set right after launching the picker. The result comes back asynchronously on
                // the main thread, so Position is already in place by then.
                Position = position; //记住当前 位置
                L.e("----convertView----Position-->"+ Position);
                L.e("----convertView----pos-->"+ position);

            }
        });

        /**
         * iv  长按 事件：删除已选图片
         */
        holder.ivShow.setOnLongClickListener(new View.OnLongClickListener() {
            // Long press removes the row's photo. Returning false when there is no path leaves the
            // press unconsumed.
            @Override
            public boolean onLongClick(View v) {

                //ImgSrc字段为空时（即图片路径）, 不处理长按
                if ((TextUtils.isEmpty(getItem(position).getImgSrc())) ){
                    return  false;
                }

                File file = new File(getItem(position).getImgSrc());
                // The file is deleted only when the path names an existing regular file; the
                // stored path is cleared either way.
                if (file.isFile() && file.exists()){
                    file.delete();
                    L.e(" file.delete()  ");
                }

                getItem(position).setImgSrc("");

                notifyDataSetChanged();

                return true;
            }
        });


        /**
         * 图片数据
         */
        if (!TextUtils.isEmpty(getItem(position).getImgSrc())){

          // Loads the local file when a path exists. Otherwise the placeholder is set, so a
          // recycled view never keeps the previous row's photo.
          Glide.with(mContext).load(new File(recordRoomCheckClassMarkList.get(position).getImgSrc())).into(holder.ivShow);

        }else {

            holder.ivShow.setImageResource(R.drawable.update_image);

          }

        //设置 班级名称
        getItem(position).setClsName(getItem(position).getClsName());

        /**
         * 单选按钮
         */
        holder.rg.setOnCheckedChangeListener(null);
        // Levels 5, 6 and 7 select rb_A, rb_B and rb_C and force the row to type 1, so a rated row
        // is always ticked. Level 7 keeps its comment text and leaves the spinner's visibility
        // unchanged. Any other level, such as 9 after unticking, clears the group.
        if (getItem(position).getLevel()==5){ //优秀
                holder.rg.check(R.id.rb_A);
                recordRoomCheckClassMarkList.get(position).setType(1);
                recordRoomCheckClassMarkList.get(position).setCommentText(null);
            holder.spinner.setVisibility(View.GONE);
        }
        else if (getItem(position).getLevel()==6){ //合格
                holder.rg.check(R.id.rb_B);
                recordRoomCheckClassMarkList.get(position).setType(1);
                recordRoomCheckClassMarkList.get(position).setCommentText(null);
            holder.spinner.setVisibility(View.GONE);
        }
        else if (getItem(position).getLevel()==7){ //不合格

                holder.rg.check(R.id.rb_C);
                recordRoomCheckClassMarkList.get(position).setType(1);

        }
        else { //未选
                holder.rg.clearCheck();
                holder.spinner.setVisibility(View.GONE);

        }

        /**
         * 类型1为选中， 2为不选中
         */
        holder.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // A user choice sets the level and ticks the row (type 1). The redraw then re-binds
            // the checkbox as checked.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                CheckClassMark checkClassMark = getItem(position);
                // getItem returns null only when the list is unset, and no level is written in
                // that case.
                if (checkClassMark!=null){
                    switch (checkedId){

                        case R.id.rb_A :

                            recordRoomCheckClassMarkList.get(position).setLevel(5);
                            recordRoomCheckClassMarkList.get(position).setType(1);
                            notifyDataSetChanged();
                            break;
                        case R.id.rb_B  :

                            recordRoomCheckClassMarkList.get(position).setLevel(6);
                            recordRoomCheckClassMarkList.get(position).setType(1);
                            notifyDataSetChanged();
                            break;
                        case R.id.rb_C  :

                            recordRoomCheckClassMarkList.get(position).setLevel(7);
                            recordRoomCheckClassMarkList.get(position).setType(1);
                            notifyDataSetChanged();
                            break;

                    }
                }
            }
        });

        /**
         * checkbox
         */
        holder.cb.setOnCheckedChangeListener(null);
        // Type 1 shows as ticked and any other type as unticked. The listener was detached first
        // so this setChecked does not fire it.
        if (getItem(position).getType() == 1){
            holder.cb.setChecked(true);
        }else {
            holder.cb.setChecked(false);
        }
        // Ticking only sets type 1 and keeps the current level; after an untick that level is 9,
        // which submit rejects until a rating is chosen.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getItem(position).setType(1);
                } else {
                    // Unticking resets the row to type 2 and level 9 and clears its note, comment
                    // and photo path. Only the stored path is cleared here, not the file.
                    getItem(position).setType(2);
                    getItem(position).setLevel(9); //评语评分码
                    getItem(position).setCustomCommentText("");
                    getItem(position).setCommentText(null);
                    getItem(position).setImgSrc(""); //图片
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Dismisses the note dialog so it is not left attached to a finishing Activity.
     */
    public void destroy(){
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void callBackPath(String path) {
        recordRoomCheckClassMarkList.get(Position).setImgSrc(path);
        notifyDataSetChanged();
    }

    @Override
    public void changeStatus(int status) {
        if (recordRoomCheckClassMarkList == null || recordRoomCheckClassMarkList.size() < 1) {
            return ;
        }
        switch (status){

            case 1: { for (int i = 0; i < recordRoomCheckClassMarkList.size() ; i++) {
                recordRoomCheckClassMarkList.get(i).setLevel(5);
                recordRoomCheckClassMarkList.get(i).setType(1);
            }
            } break;
            case 2: { for (int i = 0; i < recordRoomCheckClassMarkList.size() ; i++) {
                recordRoomCheckClassMarkList.get(i).setLevel(6);
                recordRoomCheckClassMarkList.get(i).setType(1);
            }
            } break;
            case 3: { for (int i = 0; i < recordRoomCheckClassMarkList.size() ; i++) {
                recordRoomCheckClassMarkList.get(i).setLevel(7);
                recordRoomCheckClassMarkList.get(i).setType(1);
            }
            } break;
            case 4: { for (int i = 0; i < recordRoomCheckClassMarkList.size() ; i++) {

                recordRoomCheckClassMarkList.get(i).setType(2);
                recordRoomCheckClassMarkList.get(i).setLevel(9);
                recordRoomCheckClassMarkList.get(i).setCommentText("");
                recordRoomCheckClassMarkList.get(i).setCustomCommentText("");
                recordRoomCheckClassMarkList.get(i).setImgSrc("");
            }
            } break;
        }
        notifyDataSetChanged();
    }

    @Override
    public void submit( final String evaluateDay) {
        // Starts each submit from an empty batch, so rows from an earlier attempt are not carried
        // over.
        submitCheckClsMarkList.clear();

        if (recordRoomCheckClassMarkList != null && recordRoomCheckClassMarkList.size()>0) {
            latflag1:
            {
                for (int i = 0; i < recordRoomCheckClassMarkList.size(); i++) {

                    if (recordRoomCheckClassMarkList.get(i).getType() == 1) {
                        if ( recordRoomCheckClassMarkList.get(i).getLevel() == 5 || recordRoomCheckClassMarkList.get(i).getLevel() == 6 || recordRoomCheckClassMarkList.get(i).getLevel() == 7){
                            submitCheckClsMarkList.add(recordRoomCheckClassMarkList.get(i));
                        }
                        else {
                            Toast.makeText(mContext, recordRoomCheckClassMarkList.get(i).getClsName()+"  未选(优秀，合格，不合格)", Toast.LENGTH_LONG).show();
                            submitCheckClsMarkList.clear();
                            // Leaves the labelled block, which skips both the save thread and the
                            // "nothing ticked" toast.
                            break latflag1;
                        }
                    }

                }

                // Any row collected here passed validation, so this branch is reached only with a
                // complete batch.
                if (submitCheckClsMarkList.size() > 0) { //保存的数据
                    showSubmitDialog(false, null);
                    // The LitePal queries and saves run off the main thread. The UI is touched
                    // again only through mHandler.
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                                //记录 日期
                                String submitTime = getCurrentTime();
                                // Every row in this batch shares the one submitTime taken above.
                                for (int i=0; i<submitCheckClsMarkList.size(); i++) {
                                    CheckClassMark mark = submitCheckClsMarkList.get(i);
                                    if (mark != null) {
                                        // A code is drawn for every row, so the stored counter
                                        // advances even for rows that are later updated rather
                                        // than saved.
                                        String code = getCode();
                                        // Matches an existing record by the mark's own class,
                                        // model, evaluate day and function code. The first match
                                        // is updated in place with submit status reset to "0", so
                                        // UploadTask picks it up again while its old code is kept.
                                        List<CheckClassMark> list = DataSupport.where("classCode = ? and modelid = ? and evaluateday = ? and functioncode = ?"
                                                , mark.getClassCode(), mark.getModelId(), mark.getEvaluateDay(), mark.getFunctionCode()).find(CheckClassMark.class);
                                        //查询已有记录，为空时save
                                        if (list != null && list.size() > 0) {
                                            L.e("---query size--"+list.size());
                                            CheckClassMark m = list.get(0);
                                            m.setType(mark.getType());
                                            m.setLevel(mark.getLevel());
                                            m.setSubmitTime(submitTime);
                                            m.setEvaluateDay(evaluateDay);
                                            m.setCommentText(mark.getCommentText());
                                            m.setEvaluateCode(mark.getEvaluateCode());
                                            m.setSubmitStatus("0");
                                            m.setImgSrc(mark.getImgSrc());
                                            m.setCustomCommentText(mark.getCustomCommentText());

                                            L.e("id--->"+ m.getId());
                                            int ct = m.update(m.getId());
                                            L.e("--update count-->"+ ct);
                                        } else {
                                            // A new record gets the batch time, the evaluateDay
                                            // argument and a fresh code before save.
                                            mark.setSubmitTime(submitTime);
                                            mark.setEvaluateDay(evaluateDay);
                                            mark.setCode(code);
                                            L.e("--add comment --"+ mark.getEvaluateCode());
                                            //添加新纪录
                                            if(mark.save()){
                                                L.e("--mark.save()-ok-");
                                            }else
                                            {
                                                L.e("--mark.save()-fail-");
                                            }
                                        }
                                    }
                                }
                            // Message 1 carries evaluateDay back to the main thread, where
                            // mHandler starts UploadTask only after every row has been written.
                            Message msg = Message.obtain();
                            msg.obj = evaluateDay;
                            msg.what = 1;
                            mHandler.sendMessage(msg);

                        }
                    }.start();
                }else {
                    // Reached when validation passed but no row was ticked.
                    Toast.makeText(mContext,"请勾选要提交的班级",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns true only when the source is an existing regular file and File.renameTo reports
     * success.
     */
    private boolean  renameFile(String oldFile,String newFile){

        // 目标File对象，在这里指定了要重命名成的文件名
        File newOne = new File(newFile);
        File oldOne = new File(oldFile);

        L.e("  newFile  -> "+newFile);
        L.e("  oldFile  -> "+oldOne.getAbsolutePath());

        // 这里对原始文件进行重命名，这可能看起来比较拗口，简单来说就是重命名后的文件用原始文件对象来引用
        // 若重命名成功，则返回true
        // 若重命名失败(比如目标文件名已存在)，则返回false
        if (oldOne.exists() && oldOne.isFile() && oldOne.renameTo(newOne)) {
            return true;
        } else{
            return false;
        }
    }

    private String getCurrentTime() {
        // Timestamp used as the local submit time, with month, day, time, weekday name and AM/PM
        // marker.
        return TimeUtil.getTimeByFormat("MM-dd HH:mm:ss E a");
    }

    /**
     * 生成记录编号：日期 + 用户编码 + 六位流水号
     */
    private String getCode(){

        // The default is 1 and the value is incremented before use, so the first code uses 2.
        // Example: stored 41 gives today's yyyyMMdd, then userCode, then "000042". A null userCode
        // is appended as the text "null".
        long recordCount = codePreferences.getLong("recordCount",1);
        recordCount++;
        String now = TimeUtil.getTimeByFormat("yyyyMMdd");
        StringBuilder codeBuilder = new StringBuilder();
        codeBuilder.append(now).append(userCode).append(df.format(recordCount));

        // commit writes synchronously, which is acceptable here because getCode runs on the save
        // thread. The counter survives restarts, so codes keep increasing.
        codePreferences.edit().putLong("recordCount",recordCount).commit();

        return codeBuilder.toString();
    }

    private String getUserCode() {
        // Returns null when no UserInfo row has been stored yet.
        UserInfo userInfo = DataSupport.findLast(UserInfo.class);
        if (userInfo == null)
            return null;
        return userInfo.getUserCode();
    }

    class ViewHolder {

        TextView tvClsName; //类名 班级
        TextView tvNote; //备注

        ImageView ivShow;
        /**
         * Hidden for levels 5 and 6 and for unrated rows.
         */
        MultiSpinner spinner; //评语 评分码
        RadioGroup rg; //单选按钮组
        CheckBox cb;
        RadioButton rbA;
        RadioButton rbB;
        RadioButton rbC;

    }


    /**
     * The constructor runs its query on the creating thread, here the main thread through
     * mHandler. run then uploads on its own worker thread.
     */
    class UploadTask extends Thread {
        List<CheckClassMark> uploadCheckClsMarkList;

        public UploadTask(String evaluateDay) {
            // Loads the unsent (status "0") rows for this evaluate day and the adapter's model,
            // item and grade codes, newest id first.
            uploadCheckClsMarkList = DataSupport.select("*")
                    .where("evaluateday = ? and submitstatus = ? and modelid = ? and functioncode = ? and gradecode = ?"
                            , evaluateDay, "0",modelId,itemCode, gradeCode)
                    .order("id desc")
                    .find(CheckClassMark.class);
        }

        @Override
        public void run() {
            super.run();

            //数据为空时退出
            if (TextUtils.isEmpty(userCode) || uploadCheckClsMarkList == null || uploadCheckClsMarkList.size() < 1) {
                // Only the waiting dialog is dismissed and no result dialog follows, so the user
                // sees no counts in this case.
                mHandler.sendEmptyMessage(0);
                return;
            }

            L.e("     uploadCheckClsMarkList.size()   ->"+uploadCheckClsMarkList.size());

            int responseFail = 0;
            CheckClassMark mark;

            // 未选等级时沿用上一条的内容
            String content = "";

            // When a row's level is not 5, 6 or 7, content keeps the previous row's value, or ""
            // if it is the first row.
            for (int i = 0; i < uploadCheckClsMarkList.size(); i++) {
                mark = uploadCheckClsMarkList.get(i);

                // Levels 5, 6 and 7 map to options "1", "2" and "3". With itemCode "K", level 6
                // gives "K01*2*0|".
                if (mark.getLevel()==5){//优秀
                    content = getContent("1");
                    L.e("- option A -buffer-string-->"+ content);
                }else if (mark.getLevel()==6){//合格
                    content = getContent("2");
                    L.e("- option B -buffer-string-->"+ content);
                }else if (mark.getLevel()==7){//不合格
                    content = getContent("3");
                    L.e("- option C -buffer-string-->"+ content);
                }

                String oldImgPath = mark.getImgSrc();
                if (!TextUtils.isEmpty(oldImgPath)) {

                    L.e("   oldImgPath   ->"+oldImgPath);
                    // Keeps the directory and names the file after the record code: "/dir/a.jpg"
                    // with code C becomes "/dir/C01.jpg". A path with no slash becomes just
                    // "C01.jpg".
                    String newFile = oldImgPath.substring(0, oldImgPath.lastIndexOf("/") + 1) + mark.getCode()+"01.jpg";
                    //重命名图片
                    if (renameFile(oldImgPath, newFile)) {
                        String imgName = mark.getCode()+"01.jpg";
                        L.e("  --  imgName  --"+imgName);
                        mark.setImgName(imgName);
                        mark.setImgRename(newFile);
                        mark.setImgSrc(newFile);

                    }

                }
                //提交数据所需的基本字段
                String code = mark.getCode();
                String submitDate = getSubmitTimeDate();
                String evaluateDay = mark.getEvaluateDay();

                //提交数据封装 为bean对象
                StudentNormalDataInfo checkInfo = new StudentNormalDataInfo();
                checkInfo.setCode(code);
                checkInfo.setFunctionCode(itemCode);
                checkInfo.setEvaluateDay(evaluateDay);
                checkInfo.setContent(content);
                L.e("--submit content--"+ content);
                // The status and model ids sent are always "2", whatever modelId holds, and the
                // same userCode is sent as both submitter and auditor.
                checkInfo.setStatusID("2");
                checkInfo.setSubmitedDate(submitDate);
                checkInfo.setModelID("2");
                checkInfo.setSubmitedID(userCode);
                checkInfo.setAuditedID(userCode);
                // The server gets the bare photo name, and imgSrc carries the renamed full path
                // used for the file upload below.
                checkInfo.setPhotoUrl(mark.getImgName());
                checkInfo.setImgSrc(mark.getImgRename());
                checkInfo.setNote(mark.getCustomCommentText());
                checkInfo.setClassCode(mark.getClassCode());

                L.e("---  提交  ---");
                L.e("---  PhotoUrl getImgRename ---"+mark.getImgRename());
                L.e("---  IMG_NAME  ---"+ mark.getImgName());
                L.e("---  code  ---"+code);

                // A blocking call on this worker thread. Only the exact result "1" counts as
                // success.
                String result = UploadStudentNormalDataServiceImpl.uploadCheckClsInfo(checkInfo);

                L.e("   result -> "+result);

                if ("1".equals(result)) { //上传成功
                    // The new status is saved right away, so a successful row is not picked up by
                    // later upload queries.
                    mark.setSubmitStatus("1");
                    //更新数据库数据
                    mark.update(mark.getId());
                    // The photo is sent only after its record was accepted. The photo request's
                    // outcome does not affect the status or the counts.
                    if (!TextUtils.isEmpty(checkInfo.getImgSrc())) {
                        uploadCheckClsInfo(checkInfo.getImgSrc());
                    }
                } else { //上传失败
                    // A failed row is saved with status "0", so the next submit for the same day
                    // picks it up again.
                    responseFail++;
                    mark.setSubmitStatus("0");
                    //更新数据库数据
                    mark.update(mark.getId());
                }
            }
            // Success is the total minus failures: 5 rows with 2 failures report 3 and 2.
            int responseSuccess = uploadCheckClsMarkList.size() - responseFail;
            Message msg = Message.obtain();
            msg.what = RESPONSE_RESULT_SUCCESS;
            msg.arg1 = responseSuccess;
            msg.arg2 = responseFail;
            mHandler.sendMessage(msg);
        }

        /**
         * 获取上传服务器数据的时间
         *
         * @return 返回上传到服务器数据的时间
         */
        private String getSubmitTimeDate() {
            // The server receives this full date-time, unlike the shorter local submitTime stored
            // at save.
            return TimeUtil.getTimeByFormat("yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * A message code distinct from 0 and 1 so the result message cannot be mistaken for the other
     * two.
     */
    private static final int RESPONSE_RESULT_SUCCESS = 1732;

    /**
     * Built without a Looper, so it uses the looper of the thread that creates the adapter.
     * Message 0 closes the waiting dialog, 1 starts the upload, and 1732 shows the counts.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (submitDialog != null && submitDialog.isShowing()) {
                        submitDialog.dismiss();
                    }
                    break;
                case 1:
                    String evaluateDay = (String) msg.obj;
                    // Creating the task here runs its database query before the worker thread
                    // starts.
                    new UploadTask(evaluateDay).start();
                    break;
                case RESPONSE_RESULT_SUCCESS:
                    int success = msg.arg1;
                    int fail = msg.arg2;
                    // Builds the summary from the counts in arg1 and arg2.
                    final String message = success + "条 提交成功！ \n" + fail + "条 失败！\n可在 上报记录 中查看";
                    showSubmitDialog(true, message);
                    break;
            }
        }
    };

    /**
     * One client is shared by every photo upload from this adapter.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                Toast.makeText(mContext, submitCheckClsMarkList.size() + "条  提交成功！", Toast.LENGTH_LONG).show();
            }
            break;
        }

    }

    /**
     * Fills the spinner from the activity's static comment list. For level 7 it splits
     * evaluateCode on '*' — "a*b" gives ["a","b"] — and checks those codes.
     */
    private  void initMultiSpinner(MultiSpinner sp, int position){

         sp.setDataList(TeacherCheckActivity.commentList);

        //等级为 7 时，才查看原因码
        if (getItem(position).getLevel() == 7){
            String getEvaluateCode = getItem(position).getEvaluateCode();
            if (!TextUtils.isEmpty(getEvaluateCode)) {
                String[] codes = getEvaluateCode.split("\\*");
                // Cleared first so codes from a previously bound row do not remain checked.
                codeList.clear();
                Collections.addAll(codeList, codes);

                sp.setCheckedDataList(codeList);

            }

        }

    }

    /**
     * 获取要上传服务器的信息
     * 格式：itemCode + "01*" + option + "*0|"
     * @param option
     * @return
     */
    private String getContent(String option) {
        final StringBuilder sb = new StringBuilder();

            // With itemCode "K" and option "3" this yields "K01*3*0|". A null itemCode is appended
            // as "null".
            sb.append(itemCode).append("01").append("*").append(option).append("*").append("0").append("|");

        return sb.toString();
    }


    /**
     * 照片提交
     *
     * @param path 图片 地址
     */
    private void uploadCheckClsInfo(String path){

        // Sends the photo as one multipart form part named "filename" with its file name. If the
        // file is missing no part is added, OkHttp's build then throws, and the catch swallows it.
        MultipartBody.Builder builder = new MultipartBody.Builder();

        try {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                String fileName = file.getName();
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                builder.addFormDataPart("filename", fileName, fileBody);
            }
            builder.setType(MultipartBody.FORM);

            String uploadPicUrl = MyApp.UploadUrl;
            L.e("------图片地址---uploadPicUrl-->" + uploadPicUrl);

            MultipartBody body = builder.build();

            Request request = new Request.Builder().url(uploadPicUrl)
                    .post(body)
                    .build();

            // execute blocks, so this must run off the main thread, as it does inside UploadTask.
            // The response is closed unread, so the server's reply is not checked.
            mClient.newCall(request)
                    .execute().close();

        } catch (Exception e) {
            // 网络异常时触发
            e.printStackTrace();
        }

    }

    /**
     * 显示上报时 等待对话框
     *
     * @param message
     */
    private void showSubmitDialog(boolean isOver, String message) {
        // Only one submit dialog is shown at a time; the current one is closed before the
        // replacement is built.
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }

        // The result dialog waits for its OK button. The waiting dialog has no button and cannot
        // be cancelled, so it stays until message 0 or the result dialog replaces it.
        if (isOver) {
            submitDialog = new AlertDialog.Builder(mContext)
                    .setTitle("提交结果")
                    .setCancelable(false)
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitDialog.dismiss();
                        }
                    })
                    .create();
            if (!TextUtils.isEmpty(message)) {
                submitDialog.setMessage(message);
            }
        } else {
            submitDialog = new AlertDialog.Builder(mContext)
                    .setTitle("提交检查")
                    .setMessage("正在提交到服务器，请稍候...")
                    .setView(new ProgressBar(mContext))
                    .setCancelable(false)
                    .create();
        }
        // Must run on the main thread; both callers run there, directly from submit or through
        // mHandler.
        submitDialog.show();
    }

}
