/*
 * Shows the locally stored check marks that have already been submitted, filtered by date, check
 * item, class and optionally by level, and lets the list enter a delete mode. onCreate builds the
 * views and the date picker, then fills two spinners: class codes and names come from the
 * database, and check item names come from StudentNormalHomeActivity.checkItemList. Any spinner
 * change, date pick or filter click calls getSubmitCheckRoomData. That method runs a LitePal query
 * on a new thread, stores the rows in a field and messages mHandler, which updates the adapter on
 * the UI thread. The adapter also serves as the delete listener and the photo callback, so it must
 * exist before those actions reach anything.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import com.eldalor.StudentNormal.Adapter.TeacherCheckHistoryLocalAdapter;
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

public class TeacherCheckHistoryLocalActivity extends Activity implements CallBackPhotoPathListener, AdapterView.OnItemSelectedListener ,View.OnClickListener{
    /**
     * Set to the adapter on the first non-empty load; until then the delete-bar buttons only
     * change visibility.
     */
    DeleteListener deleteListener;

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    SubmitCheckListener submitCheckListener;
    private ListView recordListView;
    private TeacherCheckHistoryLocalAdapter recordRoomAdapter;
    /**
     * Written by the loader thread inside the synchronized block and then read by mHandler on the
     * UI thread.
     */
    private List<CheckClassMark> recordRoomCheckRoomMark;

    private String gradeCode;//班级编码
    private String modelId;
    Spinner spClass;
    private TextView tvDate;
    /**
     * Starts as today in yyyy-MM-dd, the same shape onDateSet builds, because it is matched
     * against the evaluateday column and handed to every delete callback.
     */
    private String evaluateDay = TimeUtil.getTimeByFormat("yyyy-MM-dd");

    Calendar calendar;
    Dialog dialog;

    private ImageView img_Float;
    private View layoutDelete,viewFloatDelete;//删除选项展示
    private PhotoPresenter mPhotoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_teacher_check_history);
        // initView must come first because it creates the progress dialog, which any load started
        // by the spinners' first selection calls show() on.
        initView();
        initSpinner();

    }

    /**
     * 初始化界面
     */
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        bundle.getString("name");
        bundle.getString("code");
        modelId = bundle.getString("modelId");//评分模板ID

        layoutDelete = findViewById(R.id.layout_delete);
        viewFloatDelete = findViewById(R.id.iv_delete_float);
        TextView  tvCheckTitle = findViewById(R.id.tvCheckTitle);
        tvCheckTitle.setText("上报记录");

        viewFloatDelete.setOnClickListener(this);
        findViewById(R.id.tv_select_all).setOnClickListener(this);
        findViewById(R.id.tv_select_cancel).setOnClickListener(this);
        findViewById(R.id.tv_select_delete).setOnClickListener(this);
        findViewById(R.id.tv_excellent).setOnClickListener(this);
        findViewById(R.id.tv_pass).setOnClickListener(this);
        findViewById(R.id.tv_no_pass).setOnClickListener(this);
        findViewById(R.id.tv_all).setOnClickListener(this);

        // Every query here filters on submitstatus = 1, so the rows are already submitted and the
        // submit button stays hidden.
        findViewById(R.id.btn_submit_check).setVisibility(View.GONE);

        recordListView = findViewById(R.id.lv);
        tvDate = findViewById(R.id.tvDate);
        tvDate.setText(evaluateDay);

        // Pads month and day to two digits so the built date matches the stored format, e.g. 3
        // becomes "03".
        final DecimalFormat decimalFormat = new DecimalFormat("00");
        findViewById(R.id.layout_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Calendar on each click, so the picker always opens on today rather than
                // the last chosen date.
                calendar = Calendar.getInstance();
                dialog = new DatePickerDialog(TeacherCheckHistoryLocalActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        L.e("年-->" + year + "月-->" + monthOfYear + "日-->" + dayOfMonth);
                        // DatePicker months are zero-based, so monthOfYear 2 and dayOfMonth 7
                        // become "-03-07".
                        evaluateDay = year + "-" + decimalFormat.format(monthOfYear + 1) + "-" + decimalFormat.format(dayOfMonth);
                        tvDate.setText(evaluateDay);
                        // scoreCase 0 falls to the default query branch, so a date change also
                        // drops any level filter.
                        getSubmitCheckRoomData(gradePos, itemCode, 0);

                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });
        // Not cancelable, so the user cannot dismiss it mid-load; only mHandler hides it.
        progress = new AlertDialog.Builder(TeacherCheckHistoryLocalActivity.this).setView(new ProgressBar(this)).setCancelable(false).create();
    }

    List<String> gradeCodeList;
    List<String> gradeNameList;
    List<String> gradeList;

    /**
     * 初始化班级相关数据
     */
    private void getGradeCode() {
        // If the database returns null or no rows, both lists stay null and initSpinner skips all
        // spinner setup.
        GetClassEvaluateGradeListService getClassEvaluateGradeListService = new GetClassEvaluateGradeListServiceImpl();
        List<StudentNormalGradeListEntity> studentNormalGradeEntityList = getClassEvaluateGradeListService.getDataFromDB();
        if (studentNormalGradeEntityList != null && studentNormalGradeEntityList.size() > 0) {
            gradeCodeList = new ArrayList<>();
            gradeNameList = new ArrayList<>();
            for (int i = 0; i < studentNormalGradeEntityList.size(); i++) {
                gradeCodeList.add(studentNormalGradeEntityList.get(i).getCode());
                gradeNameList.add(studentNormalGradeEntityList.get(i).getName());
            }
        }
    }

    /**
     * Names are added in the same order as StudentNormalHomeActivity.checkItemList, so a spinner
     * position maps straight back to that list's code in onItemSelected.
     */
    List<String> checkItemList = new ArrayList<>();//评分检查项

    private void initSpinner() {
        getGradeCode();
        if (gradeCodeList != null) {
            checkItemList.clear();
            if (StudentNormalHomeActivity.checkItemList.size() > 0) {
                for (int i = 0; i < StudentNormalHomeActivity.checkItemList.size(); i++) {
                    checkItemList.add(StudentNormalHomeActivity.checkItemList.get(i).getName());
                }
            }
            gradeList = new ArrayList<>();
            gradeList.add("高2016级");
            gradeList.add("高2015级");
            gradeList.add("高2014级");

            // Despite its id, this spinner lists check items, while sp_class_name lists class
            // names from gradeNameList.
            Spinner spGrade = findViewById(R.id.sp_grade_name);
            spClass = findViewById(R.id.sp_class_name);
            // Once adapters are set, Android reports an initial selection of position 0 for each
            // spinner, which sets itemCode and may trigger the first load.
            spGrade.setOnItemSelectedListener(this);
            spClass.setOnItemSelectedListener(this);
            ArrayAdapter gradeAdapter = new ArrayAdapter(TeacherCheckHistoryLocalActivity.this, android.R.layout.simple_spinner_dropdown_item, checkItemList);
            spGrade.setAdapter(gradeAdapter);
            ArrayAdapter classAdapter = new ArrayAdapter(TeacherCheckHistoryLocalActivity.this, android.R.layout.simple_spinner_dropdown_item, gradeNameList);
            spClass.setAdapter(classAdapter);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Index shared by gradeCodeList and gradeNameList, which getGradeCode fills from the same rows
     * in the same order.
     */
    private int gradePos = 0;
    /**
     * The first check-item selection only records itemCode. The class spinner's initial selection
     * does the load, so the list is not fetched twice on start-up.
     */
    private boolean first = true;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.sp_grade_name://检查项
                // Keeps the adapter's item code in step even when no reload follows.
                itemCode = StudentNormalHomeActivity.checkItemList.get(position).getCode();
                if (recordRoomAdapter != null) {
                    recordRoomAdapter.setItemCode(itemCode);

                }
                if (first) {
                    first = false;
                    L.e("   first   ");
                } else {
                    L.e("   second   ");
                    L.e(" grade  position   " + position);
                    L.e(" class  position   " + gradePos);
                    getSubmitCheckRoomData(gradePos, itemCode, 0);
                }

                break;
            case R.id.sp_class_name://班级
                // A class change reloads with scoreCase 0, listing every level.
                gradePos = position;
                L.e(" class  position   " + position);
                getSubmitCheckRoomData(gradePos, itemCode, 0);
                break;
        }
    }

    AlertDialog progress;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Loads the rows for the class at position in gradeCodeList and the given item code. scoreCase
     * 5, 6 or 7 adds a level filter of the same value, and any other value, such as 0 or 9, lists
     * every level, newest id first. It does nothing while itemCode or the class code is empty.
     */
    private void getSubmitCheckRoomData(final int position, final String itemCode, final int scoreCase) {
        if (!TextUtils.isEmpty(itemCode)) {
            gradeCode = gradeCodeList.get(position);
            if (!TextUtils.isEmpty(gradeCode)) {
                L.e("  gradeCode  ->" + gradeCode);
                L.e("  gradePos  ->" + position);

                progress.show();
                // Each call takes a new sequence number. If call 1 finishes after call 2, its seq
                // 1 no longer equals loadSeq 2, so its stale rows are dropped.
                final int seq = ++loadSeq;
                new Thread() {

                    @Override
                    public void run() {
                        super.run();
                        // A local list keeps the result away from the shared field until the
                        // sequence check passes.
                        List<CheckClassMark> recordRoomCheckRoomMark;
                        switch (scoreCase) {
                            case 5://优秀
                                // Bound in order: evaluateDay, submit status "1", modelId,
                                // itemCode as functioncode, gradeCode, and the level.
                                recordRoomCheckRoomMark = DataSupport.select("*").where("evaluateday = ? and submitstatus = ? and modelid = ? and functioncode = ? and gradecode = ? and level = ?", evaluateDay, "1", modelId, itemCode, gradeCode, "5").order("id desc").find(CheckClassMark.class);
                                break;
                            case 6://合格
                                recordRoomCheckRoomMark = DataSupport.select("*").where("evaluateday = ? and submitstatus = ? and modelid = ? and functioncode = ? and gradecode = ? and level = ?", evaluateDay, "1", modelId, itemCode, gradeCode, "6").order("id desc").find(CheckClassMark.class);

                                break;
                            case 7://不合格
                                recordRoomCheckRoomMark = DataSupport.select("*").where("evaluateday = ? and submitstatus = ? and modelid = ? and functioncode = ? and gradecode = ? and level = ?", evaluateDay, "1", modelId, itemCode, gradeCode, "7").order("id desc").find(CheckClassMark.class);
                                break;
                            default:
                                recordRoomCheckRoomMark = DataSupport.select("*").where("evaluateday = ? and submitstatus = ? and modelid = ? and functioncode = ? and gradecode = ?", evaluateDay, "1", modelId, itemCode, gradeCode).order("id desc").find(CheckClassMark.class);
                                break;
                        }

                        // Holding the activity's lock makes the sequence check and the field write
                        // one step among loader threads.
                        synchronized (TeacherCheckHistoryLocalActivity.this) {
                            if (seq != loadSeq) {
                                return;
                            }
                            TeacherCheckHistoryLocalActivity.this.recordRoomCheckRoomMark = recordRoomCheckRoomMark;
                            if (recordRoomCheckRoomMark != null && recordRoomCheckRoomMark.size() > 0) {
                                L.e("  recordRoomCheckRoomMark  ->" + recordRoomCheckRoomMark.size());
                                // Puts back the class code for this load's position, since
                                // gradeCode is a field that later calls overwrite.
                                gradeCode = gradeCodeList.get(position);
                                mHandler.sendEmptyMessage(LOAD_FINISH);
                            } else {
                                mHandler.sendEmptyMessage(LOAD_NO_DATA);
                            }
                        }
                    }
                }.start();
            }
        }
    }

    public void setSubmitCheckListener(SubmitCheckListener submitCheckListener) {
        this.submitCheckListener = submitCheckListener;
    }

    /**
     * Message codes that the loader sends to mHandler.
     */
    private static final int LOAD_FINISH = 9;
    private static final int LOAD_NO_DATA = 10;
    private String itemCode = null;

    /**
     * Volatile so loader threads see the latest increment made on the UI thread.
     */
    private volatile int loadSeq;

    /**
     * Created on the main thread, so handleMessage runs on the UI thread even though the loader
     * thread sends the messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_FINISH:
                    progress.hide();
                    if (recordRoomAdapter == null) {
                        // Built lazily on the first non-empty result. The delete listener, submit
                        // listener and photo presenter are all pointed at this one adapter.
                        recordRoomAdapter = new TeacherCheckHistoryLocalAdapter(TeacherCheckHistoryLocalActivity.this, recordRoomCheckRoomMark, gradeCode);
                        setDeleteListener(recordRoomAdapter);
                        setSubmitCheckListener(recordRoomAdapter);
                        recordListView.setAdapter(recordRoomAdapter);
                        mPhotoPresenter = new PhotoPresenter(TeacherCheckHistoryLocalActivity.this, "feedback", recordRoomAdapter);
                    }
                    // Every successful load pushes the current filters and rows and leaves delete
                    // mode, so the bar is reset to its floating button.
                    recordRoomAdapter.setGradeCode(gradeCode);
                    recordRoomAdapter.setItemCode(itemCode);
                    recordRoomAdapter.setRecordRoomCheckClassMarkList(recordRoomCheckRoomMark);
                    recordRoomAdapter.setDeleteView(false);

                    layoutDelete.setVisibility(View.GONE);
                    viewFloatDelete.setVisibility(View.VISIBLE);
                    break;

                case LOAD_NO_DATA:
                    progress.hide();
                    // An empty result clears the rows on the existing adapter; if no adapter
                    // exists yet, there is nothing to clear.
                    if (recordRoomAdapter != null) {
                        recordRoomAdapter.setRecordRoomCheckClassMarkList(null);
                    }
                    layoutDelete.setVisibility(View.GONE);
                    viewFloatDelete.setVisibility(View.VISIBLE);
                    break;

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 43009, data is passed to the presenter only when the picker reports selected
        // images. For 289, it is passed whenever data comes back with RESULT_OK.
        if (requestCode == 43009) {
            if (resultCode == RESULT_OK && PhotoPickupActivity.getSelectedImgPros(data) != null) {
                mPhotoPresenter.pickPhotoResultForOne(data);
            }
        } else if (requestCode == 289) {
            if (resultCode == RESULT_OK && data != null) {
                mPhotoPresenter.lookImageResultForOne(data);
            }
        }
    }

    /**
     * 保存图片成功的回调
     *
     * @param newPath 图片路径
     */
    @Override
    public void callBackPath(final String newPath) {

    }

    /**
     * The level buttons pass scoreCase 5, 6 and 7. tv_all passes 9, which hits the query's default
     * branch and lists every level. The delete-bar buttons send codes 115 to 118 with the current
     * date to the adapter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_excellent:
                getSubmitCheckRoomData(gradePos, itemCode, 5);
                break;
            case R.id.tv_pass:
                getSubmitCheckRoomData(gradePos, itemCode, 6);

                break;
            case R.id.tv_no_pass:
                getSubmitCheckRoomData(gradePos, itemCode, 7);

                break;
            case R.id.tv_all:
                getSubmitCheckRoomData(gradePos, itemCode, 9);

                break;
            case R.id.tv_select_all://全选
                if (deleteListener != null) {
                    // Before the first non-empty load the listener is null, so these delete
                    // actions are skipped.
                    deleteListener.showDeleteView(115, evaluateDay);
                }
                break;
            case R.id.tv_select_cancel://取消
                if (deleteListener != null) {
                    deleteListener.showDeleteView(116, evaluateDay);
                }
                // Cancel closes the delete bar and brings back the floating button, reversing what
                // iv_delete_float does.
                layoutDelete.setVisibility(View.GONE);
                viewFloatDelete.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_select_delete://删除
                if (deleteListener != null) {
                    deleteListener.showDeleteView(117, evaluateDay);
                }
                break;
            case R.id.iv_delete_float:
                // Opens the delete bar and hides the floating button. The next load, or cancel,
                // restores both.
                layoutDelete.setVisibility(View.VISIBLE);
                if (deleteListener != null) {
                    deleteListener.showDeleteView(118, evaluateDay);
                }
                viewFloatDelete.setVisibility(View.GONE);
                break;
        }
    }
}
