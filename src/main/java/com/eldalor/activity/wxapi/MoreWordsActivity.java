/*
 * Screen for submitting a titled message with content. On resume it reads the stored login record.
 * For user types "2" and "3" it hides the contact fields, shows a recipient spinner and loads the
 * teacher list for the login's unit code on a background thread. TeacherListHandler turns that
 * list into spinner entries and a name-to-code map. A non-blank title starts SubmitMessageThread
 * for those user types, or InsertMessageThread otherwise. Both post off the UI thread and report
 * back through InsertMessageHandler. toAddress and toTeacher stay null until the spinner listener
 * has fired.
 */
package com.eldalor.activity.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eldalor.activity.InterfaceController;
import com.eldalor.activity.R;
import com.eldalor.common.LoginResult;
import com.eldalor.common.TeacherList;
import com.eldalor.common.WordEntity;
import com.eldalor.service.GetTeacherListService;
import com.eldalor.service.LogonService;
import com.eldalor.service.OperInsertMessageService;
import com.eldalor.service.WordSaveService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreWordsActivity extends Activity {


    @ViewInject(R.id.titleText)
    private TextView titleText;
    @ViewInject(R.id.back_button)
    private ImageView back_button;
    @ViewInject(R.id.submit)
    private Button submit;
    @ViewInject(R.id.title_contects)
    private TextView title_contects;
    @ViewInject(R.id.feedback_message)
    private TextView feedback_message;
    @ViewInject(R.id.feedback_contects)
    private TextView feedback_contects;

    @ViewInject(R.id.feedback_contects_title)
    private TextView feedback_contects_title;

    @ViewInject(R.id.choose_title)
    private TextView choose_title;

    @ViewInject(R.id.choose_person)
    private Spinner spinner;

    /**
     * Created in onCreate on the UI thread, so the messages the worker threads send are handled on
     * that thread.
     */
    private InsertMessageHandler insertMessageHandler;
    //上面的学校班级下面的老师的对应关系
    private GetTeacherListService getTeacherListByClassCode;
    /**
     * The loader thread in onResume replaces the whole list, and TeacherListHandler reads it after
     * the what 1 message arrives.
     */
    private List<TeacherList> teacherLists = new ArrayList<TeacherList>();

    /**
     * Spinner entries in display order. A spinner position indexes this array, and each name is
     * looked up in teacherMap for its code.
     */
    private String[] persons;  //老师名字存储
    private ArrayAdapter<String> adapter;

    private TeacherListHandler teacherListHandler;
    private String unitCode = "";//学校code

    /**
     * Entries are only ever added, so repeated loads accumulate. A trimmed name maps to its
     * teacher code, and when two teachers share a name the later code wins.
     */
    Map<String, String> teacherMap = new HashMap<String, String>();//姓名和老师code

    /**
     * Set true in onResume for user types "2" and "3", and it decides the submit path in
     * click_submit. Nothing in this class sets it back to false.
     */
    boolean isStudent = false;//是否是学生

    /**
     * The teacher code and name of the current spinner choice, written by SpinnerSelectedListener.
     * toAddress goes to the server, while toTeacher goes into the local copy.
     */
    private String toAddress;
    private String toTeacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_words);
        // Must run after setContentView and before any @ViewInject field is used. It also wires up
        // the @OnClick methods.
        ViewUtils.inject(MoreWordsActivity.this);
        titleText.setText(getResources().getString(R.string.more_words));
        insertMessageHandler = new InsertMessageHandler();
        back_button.setImageResource(R.drawable.icon_back);
        getTeacherListByClassCode = new GetTeacherListService();
        teacherListHandler = new TeacherListHandler();

        spinner.setOnItemSelectedListener(new SpinnerSelectedListener());//老师选择
    }

    @OnClick(R.id.back_button)
    public void click_back_button(View v) {
        finish();
        // Applied after finish so the closing screen slides out to the right.
        overridePendingTransition(android.R.anim.slide_in_left,
                R.anim.slide_right_out);
    }

    @OnClick(R.id.submit)
    public void click_submit(View v) {
        // The title is trimmed only for this check. The submit threads send the untrimmed text.
        if (!"".equals(title_contects.getText().toString().trim())) {
            if (isStudent) {
                new SubmitMessageThread().start();//学生直接提交
            } else {
                new InsertMessageThread().start();//获取数据然后提交
            }

        } else {
            Toast.makeText(MoreWordsActivity.this, getString(R.string.please_input_word_title), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every return to the screen, so qualifying users get the teacher list
        // reloaded each time.
        LogonService logonService = new LogonService(this);

        LoginResult logonResult = logonService.findFirst(LoginResult.class);
        // A null login record or any other user type leaves the contact fields visible and keeps
        // the InsertMessageThread path.
        if (logonResult != null && ("2".equals(logonResult.getUserType()) || "3".equals(logonResult.getUserType()))) {//直接线上提交

            isStudent = true;

            feedback_contects.setVisibility(View.GONE);
            feedback_contects_title.setVisibility(View.GONE);

            choose_title.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.VISIBLE);

            unitCode = logonResult.getUnitCode();
            //获取老师列表
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Assigns the shared field from the worker thread. The handler reads it only
                    // after the message below is delivered.
                    teacherLists = getTeacherListByClassCode.getTeacherListFormat(getApplicationContext(), unitCode);


                    Message message = new Message();
                    // what 1 is the only value TeacherListHandler acts on.
                    message.what = 1;
                    teacherListHandler.sendMessage(message);

                }
            }).start();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * 老师列表加载完成后填充下拉框
     */
    class TeacherListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String teacherText = "";

                    // For teachers "A" and "B" this builds "#A#B", strips it to "A#B" and splits
                    // it into {"A","B"}. With no teachers the string stays empty and split returns
                    // one empty entry, so the spinner shows a single blank item that has no code.
                    if (teacherLists != null && teacherLists.size() > 0) {
                        for (int i = 0; i < teacherLists.size(); i++) {
                            teacherText += "#" + teacherLists.get(i).getName().trim();
                            teacherMap.put(teacherLists.get(i).getName().trim(), teacherLists.get(i).getCode());
                        }
                    }
                    if (teacherText.length() > 1) {
                        teacherText = teacherText.substring(1);
                    }
                    persons = teacherText.split("#");

                    adapter = new ArrayAdapter<String>(MoreWordsActivity.this, android.R.layout.simple_spinner_item, persons);
                    //下拉列表展开时，所有值列表
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Setting the adapter makes the spinner select position 0 and call
                    // SpinnerSelectedListener, which fills in toAddress and toTeacher.
                    spinner.setAdapter(adapter);

                    break;
            }
        }
    }


    class InsertMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // what 0 shows the failure toast; what 1 clears the three input fields. The submit
            // threads in this class send 0 when no login record is found or the server does not
            // answer "1".
            switch (msg.what) {
                case 0:
                    Toast.makeText(MoreWordsActivity.this, "提交失败", Toast.LENGTH_SHORT).show();

                    break;
                case 1:
                    Toast.makeText(MoreWordsActivity.this, "提交成功", Toast.LENGTH_SHORT).show();

                    title_contects.setText("");
                    feedback_message.setText("");
                    feedback_contects.setText("");
                    break;
            }
        }
    }


    /**
     * Direct path for user types "2" and "3". It posts to the server, then, once the server has
     * accepted it, saves a copy locally through WordSaveService, and only then reports success.
     */
    class SubmitMessageThread extends Thread {
        @Override
        public void run() {

            // The input views are read from this worker thread.
            String title = title_contects.getText().toString();
            String issue = feedback_message.getText().toString();

            LogonService logonService = new LogonService(MoreWordsActivity.this);
            LoginResult logonResult = logonService.findFirst(LoginResult.class);

            Map<String, String> map = new HashMap<String, String>();
            String userCode = "";
            if (logonResult != null) {
                userCode = logonResult.getUserCode();
            } else {
                insertMessageHandler.sendMessage(insertMessageHandler.obtainMessage(0, ""));
                return;
            }
            map.put("title", title);
            map.put("userType", logonResult.getUserType());
            map.put("userCode", logonResult.getUserCode());
            map.put("unitCode ", logonResult.getUnitCode());
            map.put("toAddress ", toAddress);
            map.put("content ", issue);

            String doUserName = logonResult.getUserName();
            // User type "3" gets a fixed suffix on the stored name. It affects only the local
            // copy, not what is sent to the server.
            if("3".equals(logonResult.getUserType())){
                doUserName = doUserName+"家长";
            }

            if (!"1".equals(new OperInsertMessageService().postSubmitMessage(MoreWordsActivity.this, map))) {
                insertMessageHandler.sendMessage(insertMessageHandler.obtainMessage(0, ""));
                return;
            }

            // Obtained before the local save but sent after it, so success is reported only once
            // save has returned.
            Message ms = insertMessageHandler.obtainMessage(1, "");

            WordSaveService wordSaveService = new WordSaveService(getApplicationContext());
            WordEntity wordEntity = new WordEntity();

            wordEntity.setTitle(title);
            wordEntity.setUserType(logonResult.getUserType());
            wordEntity.setUserCode(logonResult.getUserCode());
            wordEntity.setUnitCode(logonResult.getUnitCode());
            // The local copy keeps the teacher's name, while the server received the teacher's
            // code.
            wordEntity.setToAddress(toTeacher);
            wordEntity.setUserName(doUserName);
            wordEntity.setContent(issue);
            wordEntity.setCreateTime(new Date());

            wordSaveService.save(wordEntity);


            insertMessageHandler.sendMessage(ms);

        }
    }

    /**
     * 向用户反馈文字
     */
    class InsertMessageThread extends Thread {
        @Override
        public void run() {
            String rootCode = "";
            String title = title_contects.getText().toString();
            String issue = feedback_message.getText().toString();
            String contects = feedback_contects.getText().toString();

            LogonService logonService = new LogonService(MoreWordsActivity.this);
            LoginResult logonResult = logonService.findFirst(LoginResult.class);

            Map<String, String> map = new HashMap<String, String>();
            String userCode = "";
            if (logonResult != null) {
                userCode = logonResult.getUserCode();
            }

            // An empty user code, including the case where there is no login record, sends the
            // message as a guest with contact type "0" and a fixed guest name. A null user code
            // takes the logged-in branch.
            if ("".equals(userCode)) {

                map.put("rootCode", InterfaceController.getInstance().getRootCode());
                map.put("title", title);

                map.put("contactType", "0");
                map.put("contactName", "游客");
                map.put("contactWay ", contects);


                map.put("issue ", issue);

            } else {

                map.put("rootCode", InterfaceController.getInstance().getRootCode());
                map.put("title", title);
                map.put("contactType", logonResult.getUserType());
                map.put("contactName", logonResult.getUserCode());
                map.put("contactWay ", contects);
                map.put("issue ", issue);

            }

            // Only a reply of exactly "1" counts as success. Anything else, null included, sends
            // the failure message.
            if (!"1".equals(new OperInsertMessageService().postInsertMessage(MoreWordsActivity.this, map))) {
                insertMessageHandler.sendMessage(insertMessageHandler.obtainMessage(0, ""));
                return;
            }

            Message ms = insertMessageHandler.obtainMessage(1, "");

            insertMessageHandler.sendMessage(ms);
        }
    }


    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            // arg2 indexes persons, which was built alongside teacherMap, so the lookup gives the
            // selected teacher's code. For the blank entry of an empty list the lookup returns
            // null.
            toAddress = teacherMap.get(persons[arg2]);//arg2是序号
            toTeacher = persons[arg2];
        }

        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }


}
