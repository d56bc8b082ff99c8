/*
 * Shows a screen where a teacher rates every class of a grade for one check item on a chosen day,
 * using the "name", "code" and "modelId" extras from the starting Intent. A background thread
 * loads the grade list from the local database or, failing that, from the grade service, and posts
 * a Handler message so the main thread can build parallel lists of grade names, grade codes and
 * class lists and fill the spinners. Choosing an entry in the second spinner, or picking a new
 * date, starts LoadListTask. That task reads the latest stored CheckClassMark for each class from
 * LitePal, or builds a default one. It hands the result to a single TeacherCheckAdapter created on
 * the first load, which then receives the rating, submit and photo-result actions.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dornetec.photo.photopickup.presenter.PhotoPresenter;
import com.dornetec.photo.photopickup.view.PhotoPickupActivity;
import com.bumptech.glide.Glide;
import com.eldalor.StudentNormal.Adapter.TeacherCheckAdapter;
import com.eldalor.StudentNormal.Common.CheckClassMark;
import com.eldalor.StudentNormal.Common.ClassEntity;
import com.eldalor.StudentNormal.Common.Comment;
import com.eldalor.StudentNormal.Common.CommentFactory;
import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex3ListEntity;
import com.eldalor.StudentNormal.Common.StudentNormalGradeListEntity;
import com.eldalor.StudentNormal.Common.StudentNormalGradeListResult;
import com.eldalor.StudentNormal.Interface.ChangeRadioButtonStatusListener;
import com.eldalor.StudentNormal.Interface.SubmitCheckListener;
import com.eldalor.StudentNormal.Service.GetClassEvaluateGradeListService;
import com.eldalor.StudentNormal.Service.GetClassEvaluateIndex3ListService;
import com.eldalor.StudentNormal.ServiceImpl.GetClassEvaluateGradeListServiceImpl;
import com.eldalor.StudentNormal.ServiceImpl.GetClassEvaluateIndex3ListServiceImpl;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.util.ToastUtil;
import com.eldalor.log.L;
import com.eldalor.util.TimeUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TeacherCheckActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private ListView lvClass;

    List<ClassEntity> classEntities;

    Dialog dialog;
    Calendar calendar;
    private String modelId;
    private TextView tvDate;

    List<StudentNormalGradeListEntity> studentNormalGradeListEntities;

    /**
     * Message code handled exactly like 1 in mHandler: both rebuild the grade and class views.
     */
    private static final int functionListOk = 161228;
    private String functionCode;
    TeacherCheckAdapter teacherCheckAdapter;
    List<String> kindList;
    List<String> gradeList;

    List<List<ClassEntity>> classEntitiesList;

    private PhotoPresenter mPhotoPresenter;

    /**
     * Created during activity construction on the main thread, so messages posted here from worker
     * threads run on the main thread, where views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Sent by getData when neither the database nor the service yields any grades;
                    // no spinner is filled in that case.
                    ToastUtil.ToastShortCenter(getApplicationContext(), "加载年级班级数据失败");
                    break;
                case 1:
                    initCheckView();
                    break;
                case functionListOk:
                    initCheckView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the main thread after a worker has stored studentNormalGradeListEntities. It
     * rebuilds three lists that share one index per grade: gradeList (names), gradeCodes (codes)
     * and classEntitiesList (parsed classes). onItemSelected relies on these positions matching.
     */
    private void initCheckView() {
        // gradeCodes is a long-lived field rather than recreated, so it is cleared to keep it the
        // same length as the two new lists.
        gradeCodes.clear();
        gradeList = new ArrayList<>();
        classEntitiesList = new ArrayList<>();
        L.e("-----studentNormalGradeListEntities---size" + studentNormalGradeListEntities.size());
        for (int i = 0; i < studentNormalGradeListEntities.size(); i++) {
            gradeList.add(studentNormalGradeListEntities.get(i).getName());
            classEntitiesList.add(convertClass(studentNormalGradeListEntities.get(i).getClassList()));
            gradeCodes.add(studentNormalGradeListEntities.get(i).getCode());
        }
        initSpinner();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full-screen window with no title. requestWindowFeature must come before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_teacher_check);
        // initView must run before getData, because functionCode and modelId are read from the
        // extras there and LoadListTask later queries by them.
        initView();
        getData();
        L.e("---------------------   onCreate   --------------------------");
    }

    ChangeRadioButtonStatusListener statusListener;
    SubmitCheckListener submitCheckListener;

    private void initView() {
        // getExtras() is used without a null check, so the screen expects to be started with the
        // "name", "code" and "modelId" extras.
        Bundle bundle = getIntent().getExtras();
        String name = bundle.getString("name");
        functionCode = bundle.getString("code");
        modelId = bundle.getString("modelId");
        TextView tvTitle = findViewById(R.id.tvCheckTitle);
        tvTitle.setText(name);
        findViewById(R.id.tv_excellent).setOnClickListener(this);
        findViewById(R.id.tv_pass).setOnClickListener(this);
        findViewById(R.id.tv_no_pass).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.btn_submit_check).setOnClickListener(this);


        lvClass = findViewById(R.id.lv);
        tvDate = findViewById(R.id.tvDate);
        // evaluateDay already holds today's date from its field initializer, which runs before
        // onCreate.
        tvDate.setText(evaluateDay);
        // Pads month and day to two digits, so month index 2 and day 7 become "03" and "07".
        final DecimalFormat dateFormat = new DecimalFormat("00");
        findViewById(R.id.layout_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar = Calendar.getInstance();
                dialog = new DatePickerDialog(TeacherCheckActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        L.e("年-->" + year + "月-->" + monthOfYear + "日-->" + dayOfMonth);
                        // DatePicker months are zero-based, hence the +1, and the result keeps the
                        // "yyyy-MM-dd" shape used by the initial value and by the CheckClassMark
                        // query.
                        evaluateDay = year + "-" + dateFormat.format(monthOfYear + 1) + "-" + dateFormat.format(dayOfMonth);
                        tvDate.setText(evaluateDay);
                        // Reloads the list for the grade last chosen in the spinner (gradePos,
                        // gradeCodeSP), so marks for the new day are shown. Before the grade data
                        // has loaded there is nothing to reload.
                        if (classEntitiesList != null && classEntitiesList.size() > 0) {
                            initListView(classEntitiesList.get(gradePos), gradeCodeSP);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

    }

    /**
     * Fills the shared static commentList with one Comment per stored index row whose parent code
     * is functionCode and whose model is modelId. The list is cleared only when rows are found, so
     * with no rows the previous contents are returned unchanged.
     */
    private List<Comment> getIntentDataAndInitCommentList() {
        if (!TextUtils.isEmpty(functionCode)) {
            L.e("BaseFunctionCode----卫生-->" + functionCode);
            List<GetClassEvaluateIndex3ListEntity> classEvaluateIndex3ListEntityList = DataSupport.where("parentcode = ? and modelid = ?", functionCode, modelId).find(GetClassEvaluateIndex3ListEntity.class);
            if (classEvaluateIndex3ListEntityList != null && classEvaluateIndex3ListEntityList.size() > 0) {
                commentList.clear();
                for (int i = 0; i < classEvaluateIndex3ListEntityList.size(); i++) {
                    String name = classEvaluateIndex3ListEntityList.get(i).getName();
                    String code = classEvaluateIndex3ListEntityList.get(i).getCode();
                    Comment comment = CommentFactory.getInstance(code, name);
                    commentList.add(comment);
                }
            }
        }
        return commentList;
    }

    private Spinner spClass;

    /**
     * The first spinner holds a single fixed entry. Selecting it, which also happens automatically
     * once the adapter is set, fills the second spinner with the grade names in onItemSelected.
     */
    private void initSpinner() {
        kindList = new ArrayList();
        kindList.add("年级");
        Spinner spGrade = findViewById(R.id.sp_grade_name);
        spClass = findViewById(R.id.sp_class_name);
        spGrade.setOnItemSelectedListener(this);
        spClass.setOnItemSelectedListener(this);
        //绑定Adapter到控件
        ArrayAdapter<String> gradeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, kindList);
        spGrade.setAdapter(gradeAdapter);

    }

    private int gradePos;
    private String gradeCodeSP;

    /**
     * Handles both spinners, told apart by view id.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sp_grade_name:
                L.e("sp_floor_count position >>" + position);
                // The second spinner is given gradeList, so its positions line up with gradeCodes
                // and classEntitiesList.
                ArrayAdapter<String> classAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, gradeList);
                spClass.setAdapter(classAdapter);
                break;
            case R.id.sp_class_name:
                L.e("sp_floor_name position >>" + position);
                // Remembers the chosen position and grade code so the date picker can reload the
                // same grade later.
                gradeCodeSP = gradeCodes.get(position);
                gradePos = position;
                if (classEntitiesList != null && classEntitiesList.size() > 0) {
                    initListView(classEntitiesList.get(position), gradeCodeSP);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the database work of building the marks off the main thread; each call starts a new
     * task.
     */
    private void initListView(final List<ClassEntity> classEntities,String gradeCode) {
        new LoadListTask(classEntities,gradeCode).execute();
    }

    List<String> gradeCodes = new ArrayList<>();

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    // Entries are separated by ';', each holding code-fullName pairs joined by '-'
    private List<ClassEntity> convertClass(String classInfo) {
        List<ClassEntity> entities = new ArrayList<>();
        if (!TextUtils.isEmpty(classInfo)) {
            String[] classCode = classInfo.split(";");
            for (String temp : classCode
                    ) {
                if (!TextUtils.isEmpty(temp)) {
                    String[] classTemp = temp.split("-");
                    // Within one ';' entry, the '-' pieces are read in pairs: even index is the
                    // code, the next piece is the full name.
                    for (int i = 0; i < classTemp.length; i += 2) {
                        ClassEntity classEntity = new ClassEntity();
                        classEntity.setClassCode(classTemp[i]);
                        String fullClassName = classTemp[i + 1];
                        classEntity.setFullClassName(fullClassName);
                        String classNum = classTemp[i];
                        // Codes longer than two characters keep only their last two characters as
                        // the class number; codes of one or two characters are used as they are.
                        if (!TextUtils.isEmpty(classNum) && classNum.length() > 2) {
                            classNum = classNum.substring(classNum.length() - 2, classNum.length());
                        }
                        classEntity.setClassName(removeZero(classNum));
                        entities.add(classEntity);
                    }
                }
            }
        }
        return entities;
    }

    /**
     * Strips a single leading zero when more than one character remains: "05" becomes "5", "0"
     * stays "0", "10" stays "10", and "007" becomes "07".
     */
    private String removeZero(String value) {
        String zeroValue;
        if (!TextUtils.isEmpty(value) && value.length() > 1 && value.startsWith("0")) {
            zeroValue = value.substring(1);
        } else {
            zeroValue = value;
        }
        return zeroValue;
    }


    private GetClassEvaluateGradeListService getClassEvaluateGradeListService;

    /**
     * Reads grades from the local database first and asks the service's parseData only when that
     * is empty, saving the result before showing it. A null result shows the failure toast.
     */
    private void getData() {
        // The database read and the service call run off the main thread. The result reaches the
        // UI only through dealHandlerMsg, whose handler calls initCheckView on the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                getClassEvaluateGradeListService = new GetClassEvaluateGradeListServiceImpl();
                studentNormalGradeListEntities = getClassEvaluateGradeListService.getDataFromDB();
                if (studentNormalGradeListEntities != null && studentNormalGradeListEntities.size() > 0) {
                    dealHandlerMsg(1);
                } else {
                    // The request parameters come from the logged-in user held in MyApp.userInfo.
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    linkedHashMap.put("rootCode", MyApp.userInfo.getRootCode());
                    linkedHashMap.put("userCode", MyApp.userInfo.getUserCode());
                    linkedHashMap.put("userType", MyApp.userInfo.getUserType());
                    StudentNormalGradeListResult studentNormalGradeListResult = getClassEvaluateGradeListService.parseData(linkedHashMap);
                    if (studentNormalGradeListResult != null) {
                        // The result is saved even when its grade list is empty; in that case only
                        // the failure toast follows.
                        getClassEvaluateGradeListService.saveDataToDB(studentNormalGradeListResult);
                        if (studentNormalGradeListResult.getGradeList() != null && studentNormalGradeListResult.getGradeList().size() > 0) {
                            studentNormalGradeListEntities = studentNormalGradeListResult.getGradeList();
                            L.e("---------request gradeList by net  and save !-------------");
                            dealHandlerMsg(1);
                        } else {
                            dealHandlerMsg(0);
                        }
                    } else {
                        dealHandlerMsg(0);
                    }
                }
            }
        }.start();
    }


    /**
     * Repeats the load in getData but uses the getClassEvaluateGradeListService field, which is
     * only assigned inside getData's thread, so that must have run first. Unlike getData, a null
     * parseData result sends no message, and an empty but non-null grade list sends message 1.
     */
    class GetGradeListThread extends Thread {
        @Override
        public void run() {
            super.run();
            studentNormalGradeListEntities = getClassEvaluateGradeListService.getDataFromDB();
            if (studentNormalGradeListEntities == null || studentNormalGradeListEntities.size() == 0) {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put("rootCode", MyApp.userInfo.getRootCode());
                linkedHashMap.put("userCode", MyApp.userInfo.getUserCode());
                linkedHashMap.put("userType", MyApp.userInfo.getUserType());
                StudentNormalGradeListResult studentNormalGradeListResult = getClassEvaluateGradeListService.parseData(linkedHashMap);
                if (studentNormalGradeListResult != null) {
                    getClassEvaluateGradeListService.saveDataToDB(studentNormalGradeListResult);
                    if (studentNormalGradeListResult.getGradeList() != null) {
                        studentNormalGradeListEntities = studentNormalGradeListResult.getGradeList();
                        L.e("---------request by net  and save !-------------");
                        dealHandlerMsg(1);
                    } else {
                        dealHandlerMsg(0);
                    }
                }
            } else {
                dealHandlerMsg(1);
            }
        }
    }

    /**
     * Builds one CheckClassMark per class of the chosen grade in the background, then passes the
     * list to the adapter on the main thread.
     */
    class LoadListTask extends AsyncTask<Void, Void, List<CheckClassMark>> {

        private List<ClassEntity> listRooms;
        private String gradeCode;

        LoadListTask(List<ClassEntity> listRooms,String gradeCode) {
            this.listRooms = listRooms;
            this.gradeCode = gradeCode;
        }

        @Override
        protected List<CheckClassMark> doInBackground(Void... params) {
            List<CheckClassMark> checkClassMarkList = new ArrayList<>();
            for (int i = 0; i < listRooms.size(); i++) {
                ClassEntity room = listRooms.get(i);
                String clsName = room.getClassName();
                String classCode = room.getClassCode();
                // Pads the short class name to two digits and adds the class suffix, so "5"
                // becomes "05班" and "12" becomes "12班".
                if (clsName.length() < 2) {
                    clsName = "0" + clsName + "班";
                } else {
                    clsName = clsName + "班";
                }
                // Takes the newest stored mark (highest id) for this class, day, model and check
                // item, so an earlier save for the same day is shown again instead of a blank
                // mark.
                List<CheckClassMark> recordRoomCheckRoomMark = DataSupport.select("*")
                        .where("evaluateday = ? and classcode = ? and modelid = ? and functioncode = ?", evaluateDay, classCode, modelId, functionCode)
                        .order("id desc").limit(1).find(CheckClassMark.class);
                if (recordRoomCheckRoomMark != null && recordRoomCheckRoomMark.size() > 0) {
                    checkClassMarkList.add(recordRoomCheckRoomMark.get(0));
                } else {
                    // With no stored mark, a new default mark is built. Its evaluateDay is empty
                    // and its submit status is "0"; the day is only set later by whatever saves
                    // it.
                    CheckClassMark mark = new CheckClassMark(2, 9, classCode);
                    mark.setModelId(modelId);
                    mark.setFunctionCode(functionCode);
                    mark.setClsName(clsName);
                    mark.setClassCode(classCode);
                    mark.setEvaluateDay("");
                    mark.setSubmitStatus("0");
                    mark.setDeleteStatus(1716);
                    mark.setGradeCode(gradeCode);
                    checkClassMarkList.add(mark);
                }
            }
            return checkClassMarkList;
        }

        @Override
        protected void onPostExecute(List<CheckClassMark> checkRoomMarks) {
            super.onPostExecute(checkRoomMarks);
            // Later loads only swap the data in the existing adapter, so the listeners and
            // PhotoPresenter wired on the first load stay attached to it.
            if (teacherCheckAdapter != null) {
                teacherCheckAdapter.setRecordRoomCheckClassMarkList(checkRoomMarks);
                L.e("   --  teacherCheckAdapter  --");
            } else {
                L.e("   -- null teacherCheckAdapter  --");
                // First load: the same adapter becomes the rating listener, the submit listener
                // and the PhotoPresenter callback before it is attached to the ListView.
                teacherCheckAdapter = new TeacherCheckAdapter(TeacherCheckActivity.this, checkRoomMarks, modelId);
                setStatusListener(teacherCheckAdapter);
                setSubmitCheckListener(teacherCheckAdapter);

                mPhotoPresenter = new PhotoPresenter(TeacherCheckActivity.this, "feedback", teacherCheckAdapter);

                lvClass.setAdapter(teacherCheckAdapter);
            }
            // Set on every load, because the grade can differ between loads while the adapter is
            // reused.
            teacherCheckAdapter.setItemCode(functionCode);
            teacherCheckAdapter.setGradeCode(gradeCode);
        }
    }


    /**
     * Public and static, so its contents are shared by every instance of this screen and by any
     * code that reads it; both comment builders refill this same list.
     */
    public static List<Comment> commentList = new ArrayList<>();
    /**
     * Today's date in "yyyy-MM-dd" form; the date picker overwrites it and it is the key for
     * loading marks.
     */
    private String evaluateDay = TimeUtil.getTimeByFormat("yyyy-MM-dd");
    List<CheckClassMark> classMarks = new ArrayList<>();

    /**
     * Unlike getIntentDataAndInitCommentList, this always clears the shared list first and reads
     * the index rows through the index service instead of querying LitePal directly.
     */
    private List<Comment> getCommentList() {
        commentList.clear();
        GetClassEvaluateIndex3ListService getClassEvaluateIndex3ListService = new GetClassEvaluateIndex3ListServiceImpl();
        List<GetClassEvaluateIndex3ListEntity> indexListEntities = getClassEvaluateIndex3ListService.getDataFromDB(modelId, functionCode);
        if (indexListEntities != null && indexListEntities.size() > 0) {
            for (int i = 0; i < indexListEntities.size(); i++) {
                String name = indexListEntities.get(i).getName();
                String code = indexListEntities.get(i).getCode();
                Comment comment = CommentFactory.getInstance(code, name);
                commentList.add(comment);
            }
        }
        return commentList;
    }


    /**
     * Removes any pending message with the same code before sending, so at most one copy of each
     * result waits in the queue.
     */
    void dealHandlerMsg(int msg) {
        if (mHandler.hasMessages(msg)) {
            mHandler.removeMessages(msg);
        }
        mHandler.sendEmptyMessage(msg);
    }

    @Override
    public void onClick(View v) {
        // statusListener and submitCheckListener are only set when the adapter is created, so
        // every button is ignored until the first class list has loaded.
        if (teacherCheckAdapter != null) {
            switch (v.getId()) {
                case R.id.btn_submit_check:
                    if (teacherCheckAdapter != null) {
                        // Submits with the currently shown day, so marks are stored under the same
                        // key LoadListTask queries.
                        submitCheckListener.submit(evaluateDay);
                    }
                    break;
                case R.id.tv_excellent:
                    // The adapter receives 1 for excellent, 2 for pass, 3 for no pass and 4 for
                    // clear.
                    statusListener.changeStatus(1);
                    break;
                case R.id.tv_pass:
                    statusListener.changeStatus(2);
                    break;
                case R.id.tv_no_pass:
                    statusListener.changeStatus(3);
                    break;
                case R.id.tv_clear:
                    statusListener.changeStatus(4);
                    break;
                default:
                    break;
            }
        }
    }

    public void setStatusListener(ChangeRadioButtonStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setSubmitCheckListener(SubmitCheckListener submitCheckListener) {
        this.submitCheckListener = submitCheckListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mPhotoPresenter exists only after the first list load; a result that arrives before it
        // (a recreated screen) is dropped.
        if (requestCode == 43009) {
            if (resultCode == RESULT_OK && PhotoPickupActivity.getSelectedImgPros(data) != null && mPhotoPresenter != null) {
                mPhotoPresenter.pickPhotoResultForOne(data);
            }
        } else if (requestCode == 289) {
            if (resultCode == RESULT_OK && data != null && mPhotoPresenter != null)
                mPhotoPresenter.lookImageResultForOne(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages still queued from the loading thread, so initCheckView does not run for a
        // destroyed screen.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Dismissing the date dialog here keeps its window from outliving the activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        clearMemoryCache(this);
    }

    /**
     * Clears only Glide's in-memory image cache; files on disk are left alone.
     */
    public void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
        L.e("   Glide.get(context).clearMemory();  ");
    }

    private void clearImgCache() {
        // getCacheDir() is joined directly with "Image" and no separator in between, and then a
        // separator is added at the end to form the directory path.
        String dir = this.getCacheDir() + "Image" + File.separator;
        L.e("----dir---" + dir);
        File dirFile = new File(dir);
        // listFiles returns null when the directory does not exist. Only files directly inside it
        // are deleted, and the result of each delete is ignored.
        File[] files = dirFile.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files
                    ) {
                L.e("------fs.length---" + file.length());
                file.delete();
            }
        }
    }
}
