/*
 * Shows the unsubmitted check records (CheckClassMark rows read through LitePal) for one day, one
 * check item and one grade, and lets the user filter them by level, delete them and submit them.
 * Two spinners and a date picker choose the item, grade and day, and each change calls
 * getSubmitCheckRoomData. That method queries the database on a new thread and posts LOAD_FINISH
 * or LOAD_NO_DATA to mHandler. On the main thread, the handler builds the
 * TeacherCheckHistoryAdapter on the first non-empty load and wires it in as the delete listener,
 * the submit listener and the photo presenter's target; later loads just hand it the new list. The
 * fields evaluateDay, itemCode, gradePos and gradeCode hold the current selection that all these
 * paths share, and loadSeq lets only the newest load publish its result.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dornetec.photo.photopickup.presenter.PhotoPresenter;
import com.dornetec.photo.photopickup.view.PhotoPickupActivity;
import com.bumptech.glide.Glide;
import com.eldalor.StudentNormal.Adapter.TeacherCheckHistoryAdapter;
import com.eldalor.StudentNormal.Common.CheckClassMark;
import com.eldalor.StudentNormal.Common.StudentNormalGradeListEntity;
import com.eldalor.StudentNormal.Interface.CallBackPhotoPathListener;
import com.eldalor.StudentNormal.Interface.DeleteListener;
import com.eldalor.StudentNormal.Interface.SubmitCheckListener;
import com.eldalor.StudentNormal.Service.GetClassEvaluateGradeListService;
import com.eldalor.StudentNormal.ServiceImpl.GetClassEvaluateGradeListServiceImpl;
import com.eldalor.activity.R;
import com.eldalor.log.L;
import com.eldalor.util.TimeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TeacherCheckHistoryActivity extends Activity implements CallBackPhotoPathListener, AdapterView.OnItemSelectedListener, View.OnClickListener {
    private ListView recordListView;
    private TeacherCheckHistoryAdapter recordRoomAdapter;
    /**
     * Latest query result, written by the loader thread inside the synchronized block and read by
     * mHandler when it builds or refreshes the adapter.
     */
    private List<CheckClassMark> recordRoomCheckRoomMark;
    private TextView tvDate;
    Calendar calendar;
    Dialog dialog;
    private AlertDialog progress;
    /**
     * Message codes for mHandler; dealHandlerMsg drops any pending message with the same code
     * before sending a new one.
     */
    private static final int LOAD_FINISH = 9;
    private static final int LOAD_NO_DATA = 10;
    /**
     * gradeCodeList and gradeNameList are parallel lists: position i in the class spinner maps to
     * gradeCodeList.get(i). Both stay null when the grade table is empty.
     */
    List<String> gradeCodeList;
    List<String> gradeNameList;
    /**
     * Points at the adapter once the first non-empty load has run; until then the delete toolbar
     * buttons do nothing.
     */
    DeleteListener deleteListener;
    List<String> gradeList;
    private String gradeCode;
    private PhotoPresenter mPhotoPresenter;
    private ImageView img_Float;
    private View layoutDelete, viewFloatDelete;

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Created with the default constructor while the activity is built on the main thread, so
     * messages from the loader thread are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_FINISH:
                    L.e("  LOAD_FINISH ");
                    progress.hide();
                    // 给Listview设置Adapter
                    if (recordRoomAdapter == null) {
                        // The adapter is created only on the first load that returns rows, and it
                        // also becomes the delete and submit listener.
                        recordRoomAdapter = new TeacherCheckHistoryAdapter(TeacherCheckHistoryActivity.this, recordRoomCheckRoomMark, gradeCode);
                        setDeleteListener(recordRoomAdapter);
                        setSubmitCheckListener(recordRoomAdapter);
                        recordListView.setAdapter(recordRoomAdapter);
                        // The adapter is the presenter's target; onActivityResult forwards photo
                        // results only after this presenter exists.
                        mPhotoPresenter = new PhotoPresenter(TeacherCheckHistoryActivity.this, "feedback", recordRoomAdapter);
                    } else {
                        recordRoomAdapter.setRecordRoomCheckClassMarkList(recordRoomCheckRoomMark);
                    }
                    // Every successful load re-applies the current grade and item codes and leaves
                    // delete mode, so the delete toolbar is hidden and the floating delete button
                    // is shown again.
                    recordRoomAdapter.setGradeCode(gradeCode);
                    recordRoomAdapter.setItemCode(itemCode);
                    recordRoomAdapter.setDeleteView(false);
                    layoutDelete.setVisibility(View.GONE);
                    viewFloatDelete.setVisibility(View.VISIBLE);
                    break;
                // With no rows, an existing adapter is emptied with a null list; if no adapter was
                // built yet, only the progress dialog and the toolbars change.
                case LOAD_NO_DATA:
                    progress.hide();
                    if (recordRoomAdapter != null) {
                        recordRoomAdapter.setRecordRoomCheckClassMarkList(null);
                    }
                    layoutDelete.setVisibility(View.GONE);
                    viewFloatDelete.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    /**
     * Starts as today's date in yyyy-MM-dd, the same shape onDateSet builds, and is used as the
     * evaluateday filter in every query.
     */
    private String evaluateDay = TimeUtil.getTimeByFormat("yyyy-MM-dd");
    Spinner spClass;
    List<String> checkItemList = new ArrayList<>();
    /**
     * Index into gradeCodeList chosen by the class spinner; defaults to the first grade.
     */
    private int gradePos = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_teacher_check_history);
        // initView must run first because loads started by spinner selections use the progress
        // dialog, modelId and tvDate that it sets up.
        initView();
        initSpinner();
    }

    private String modelId;

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // These two values are read but discarded; only modelId is kept.
        bundle.getString("name");
        bundle.getString("code");
        modelId = bundle.getString("modelId");
        layoutDelete = findViewById(R.id.layout_delete);
        viewFloatDelete = findViewById(R.id.iv_delete_float);
        viewFloatDelete.setOnClickListener(this);
        findViewById(R.id.tv_select_all).setOnClickListener(this);
        findViewById(R.id.tv_select_cancel).setOnClickListener(this);
        findViewById(R.id.tv_select_delete).setOnClickListener(this);
        findViewById(R.id.tv_excellent).setOnClickListener(this);
        findViewById(R.id.tv_pass).setOnClickListener(this);
        findViewById(R.id.tv_no_pass).setOnClickListener(this);
        findViewById(R.id.tv_all).setOnClickListener(this);
        findViewById(R.id.btn_submit_check).setOnClickListener(this);
        recordListView = findViewById(R.id.lv);
        tvDate = findViewById(R.id.tvDate);
        tvDate.setText(evaluateDay);
        // Pads to two digits, so a month index of 2 becomes "03" and day 5 becomes "05" in
        // evaluateDay.
        final DecimalFormat f = new DecimalFormat("00");
        findViewById(R.id.layout_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, not on the day currently shown.
                calendar = Calendar.getInstance();
                dialog = new DatePickerDialog(
                        TeacherCheckHistoryActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view,
                                                  int year, int monthOfYear,
                                                  int dayOfMonth) {
                                L.e("年-->" + year + "月-->" + monthOfYear + "日-->" + dayOfMonth);
                                // DatePicker months are zero-based, hence the +1 before
                                // formatting.
                                evaluateDay = year + "-" + f.format(monthOfYear + 1) + "-" + f.format(dayOfMonth);
                                tvDate.setText(evaluateDay);
                                // A new day reloads with scoreCase 9, so any level filter chosen
                                // earlier is dropped.
                                getSubmitCheckRoomData(gradePos,itemCode,9);
                                dialog.dismiss();
                            }
                        }, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

                dialog.show();
            }
        });
        // A single cancelable dialog is reused for every load: shown before the thread starts and
        // hidden by mHandler.
        progress = new AlertDialog.Builder(TeacherCheckHistoryActivity.this)
                .setView(new ProgressBar(TeacherCheckHistoryActivity.this)).setCancelable(true).create();
    }

    /**
     * Spinners get adapters and listeners only when getGradeCode found grades; otherwise no
     * spinner callback ever starts a load.
     */
    private void initSpinner() {
        getGradeCode();
        if (gradeCodeList != null) {
            checkItemList.clear();
            // Names are copied in order from StudentNormalHomeActivity's static list, and
            // onItemSelected indexes that same static list by spinner position, so the two orders
            // must match.
            if (StudentNormalHomeActivity.checkItemList.size() > 0) {
                for (int i = 0; i < StudentNormalHomeActivity.checkItemList.size(); i++) {
                    checkItemList.add(StudentNormalHomeActivity.checkItemList.get(i).getName());
                }
            }
            Spinner spGrade = findViewById(R.id.sp_grade_name);
            spClass = findViewById(R.id.sp_class_name);
            spGrade.setOnItemSelectedListener(this);
            spClass.setOnItemSelectedListener(this);
            ArrayAdapter<String> gradeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, checkItemList);
            spGrade.setAdapter(gradeAdapter);
            ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, gradeNameList);
            spClass.setAdapter(classAdapter);
        }
    }

    /**
     * Reads grade entities from the local database through the service; on a null or empty result
     * both lists are left as they were (null on first use).
     */
    private void getGradeCode() {
        GetClassEvaluateGradeListService getClassEvaluateGradeListService = new GetClassEvaluateGradeListServiceImpl();
        List<StudentNormalGradeListEntity> list = getClassEvaluateGradeListService.getDataFromDB();
        if (list != null && list.size() > 0) {
            gradeCodeList = new ArrayList<>();
            gradeNameList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                gradeCodeList.add(list.get(i).getCode());
                gradeNameList.add(list.get(i).getName());
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners report an initial selection after setup. The first item-spinner callback
        // only records itemCode, while class-spinner callbacks always load; a load requested while
        // itemCode is still null does nothing.
        switch (parent.getId()) {
            case R.id.sp_grade_name:
                itemCode = StudentNormalHomeActivity.checkItemList.get(position).getCode();
                if (recordRoomAdapter != null) {
                    recordRoomAdapter.setItemCode(itemCode);
                }
                // first is true only until the item spinner's first callback, which skips loading.
                if (first) {
                    first = false;
                    L.e("   first   ");
                } else {
                    L.e("   second   ");
                    L.e(" grade  position   " + position);
                    L.e(" class  position   " + gradePos);
                    getSubmitCheckRoomData(gradePos,itemCode,9);
                }
                break;
            case R.id.sp_class_name:
                // The chosen class position is kept so that later item, date and level changes
                // reload the same grade.
                gradePos = position;
                L.e(" class  position   " + position);
                getSubmitCheckRoomData(gradePos,itemCode,9);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onDestroy() {
        // Tears down the adapter, dismisses the progress dialog so no window outlives the
        // activity, and clears Glide's memory cache.
        super.onDestroy();
        if (recordRoomAdapter != null) {
            recordRoomAdapter.destroy(false);
        }
        if (progress != null) {
            progress.dismiss();
        }
        clearMemoryCache(this);
    }

    private boolean first = true;

    public void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
        L.e("   Glide.get(context).clearMemory();  ");
    }

    private String itemCode = null;

    /**
     * Incremented on the main thread for each load; each loader thread keeps its own copy to
     * compare against when it finishes.
     */
    private volatile int loadSeq;

    /**
     * Loads rows for gradeCodeList[position] and itemCode. scoreCase 5, 6 or 7 adds a level filter
     * with that value; 9 and any other value use no level filter. For example, tv_pass passes 6,
     * so the query adds level = "6". Nothing happens, and no progress dialog appears, when
     * itemCode is empty or the grade code at position is empty.
     */
    private void getSubmitCheckRoomData(final int position,final String itemCode,final int scoreCase) {
        if (!TextUtils.isEmpty(itemCode)) {
            // Stored in the field before the thread starts, because the query arguments below read
            // gradeCode from the field.
            this.gradeCode = gradeCodeList.get(position);
            if(!TextUtils.isEmpty(gradeCode)){
                L.e("  gradeCode  ->" + gradeCode);
                L.e("  gradePos  ->" + position);
                progress.show();
                // Taken before the thread starts so each request has its own number; it is
                // compared with loadSeq when the query finishes.
                final int seq = ++loadSeq;
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        List<CheckClassMark> recordRoomCheckRoomMark;
                        if(recordRoomAdapter!=null){
                            recordRoomAdapter.destroy(true);
                        }
                        switch (scoreCase){
                            case 9:
                                // Every variant matches evaluateDay, submitstatus "0", modelId,
                                // itemCode and gradeCode, newest id first.
                                recordRoomCheckRoomMark = DataSupport.select("*")
                                        .where("evaluateday = ? and submitstatus = ? and modelid = ? and functioncode = ? and gradecode = ?", evaluateDay, "0", modelId, itemCode, gradeCode)
                                        .order("id desc")
                                        .find(CheckClassMark.class);
                                break;
                            case 5:
                                recordRoomCheckRoomMark = DataSupport.select("*")
                                        .where("evaluateday = ? and submitstatus = ? and modelid = ? and functioncode = ? and gradecode = ? and level = ?", evaluateDay, "0", modelId, itemCode, gradeCode, "5")
                                        .order("id desc")
                                        .find(CheckClassMark.class);
                                break;
                            case 6:
                                recordRoomCheckRoomMark = DataSupport.select("*")
                                        .where("evaluateday = ? and submitstatus = ? and modelid = ? and functioncode = ? and gradecode = ? and level = ?", evaluateDay, "0", modelId, itemCode, gradeCode, "6")
                                        .order("id desc")
                                        .find(CheckClassMark.class);
                                break;
                            case 7:
                                recordRoomCheckRoomMark = DataSupport.select("*")
                                        .where("evaluateday = ? and submitstatus = ? and modelid = ? and functioncode = ? and gradecode = ? and level = ?", evaluateDay, "0", modelId, itemCode, gradeCode, "7")
                                        .order("id desc")
                                        .find(CheckClassMark.class);
                                break;
                            // Behaves the same as case 9.
                            default:
                                recordRoomCheckRoomMark = DataSupport.select("*")
                                        .where("evaluateday = ? and submitstatus = ? and modelid = ? and functioncode = ? and gradecode = ?", evaluateDay, "0", modelId, itemCode, gradeCode)
                                        .order("id desc")
                                        .find(CheckClassMark.class);
                                break;
                        }

                        // A thread whose seq is no longer the latest returns without storing its
                        // rows or posting a message. For example, if tv_pass starts load 3 and
                        // tv_all then starts load 4, a slow load 3 finds 3 != 4 and is discarded,
                        // so older results never overwrite newer ones.
                        synchronized (TeacherCheckHistoryActivity.this) {
                            if (seq != loadSeq) {
                                return;
                            }
                            TeacherCheckHistoryActivity.this.recordRoomCheckRoomMark = recordRoomCheckRoomMark;
                            if (recordRoomCheckRoomMark != null && recordRoomCheckRoomMark.size() > 0) {
                                L.e("  recordRoomCheckRoomMark  ->" + recordRoomCheckRoomMark.size());
                                // Sets gradeCode from the same position this load was started with
                                // before the handler reads it.
                                gradeCode = gradeCodeList.get(position);
                                dealHandlerMsg(LOAD_FINISH);
                            } else {
                                dealHandlerMsg(LOAD_NO_DATA);
                            }
                        }
                    }
                }.start();
            }

        }

    }

    /**
     * Removing pending messages with the same code first keeps at most one of each queued; the
     * handler reads the shared list when it runs, not when the message was sent.
     */
    void dealHandlerMsg(int msg) {
        if (mHandler.hasMessages(msg)) {
            mHandler.removeMessages(msg);
        }
        mHandler.sendEmptyMessage(msg);
    }

    /**
     * Assigned to the adapter in the same handler step that creates recordRoomAdapter, so the null
     * check in onClick also covers this field.
     */
    SubmitCheckListener submitCheckListener;

    public void setSubmitCheckListener(SubmitCheckListener submitCheckListener) {
        this.submitCheckListener = submitCheckListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results go to the presenter only on RESULT_OK, when a selection is present and
        // the presenter has been created.
        if (requestCode == 43009) {
            if (resultCode == Activity.RESULT_OK) {
                if (PhotoPickupActivity.getSelectedImgPros(data) != null && mPhotoPresenter != null) {
                    mPhotoPresenter.pickPhotoResultForOne(data);
                }
            }
        } else if (requestCode == 289) {
            // Image-view results likewise need RESULT_OK, non-null data and an existing presenter.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && mPhotoPresenter != null) {
                    mPhotoPresenter.lookImageResultForOne(data);
                }

            }
        }
    }

    @Override
    public void callBackPath(String path) {
    }

    @Override
    public void onClick(View v) {
        // Level buttons reload the current grade and item with their own scoreCase, and the tv_all
        // button resets it to 9.
        switch (v.getId()) {
            case R.id.btn_submit_check:
                // Submits every record for the day shown, through the adapter acting as
                // SubmitCheckListener.
                if(recordRoomAdapter!=null){
                    submitCheckListener.submit(evaluateDay);
                }
                break;
            case R.id.tv_excellent:
                getSubmitCheckRoomData(gradePos,itemCode,5);
                break;
            case R.id.tv_pass:
                getSubmitCheckRoomData(gradePos,itemCode,6);
                break;
            case R.id.tv_no_pass:
                getSubmitCheckRoomData(gradePos,itemCode,7);
                break;
            case R.id.tv_all:
                getSubmitCheckRoomData(gradePos,itemCode,9);
                break;
            // Each delete-toolbar button passes its own fixed code and the current day to the
            // adapter, which decides what the code does.
            case R.id.tv_select_all:
                if(deleteListener!=null){
                    deleteListener.showDeleteView(115,evaluateDay);
                }
                break;
            case R.id.tv_select_cancel:
                if(deleteListener!=null){
                    deleteListener.showDeleteView(116,evaluateDay);
                }
                // Cancel also switches the toolbars back, which mHandler otherwise does only after
                // a load.
                layoutDelete.setVisibility(View.GONE);
                viewFloatDelete.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_select_delete:
                if(deleteListener!=null) {
                    deleteListener.showDeleteView(117,evaluateDay);
                }
                break;
            // The floating button opens delete mode: the toolbar appears, the adapter is told with
            // code 118, and the button hides itself until cancel or the next load restores it.
            case R.id.iv_delete_float:
                layoutDelete.setVisibility(View.VISIBLE);
                if(deleteListener!=null){
                    deleteListener.showDeleteView(118,evaluateDay);
                }

                viewFloatDelete.setVisibility(View.GONE);
                break;

        }
    }
}
