/*
 * Lets a logged-in user pick a student, a leave date and time, a return date and time and a
 * reason, then submit a leave request. onResume loads the student list on a worker thread and
 * hands it to TeacherListHandler, which fills the spinner; SpinnerSelectedListener maps the chosen
 * label back to a student code in toAddress. The date buttons share one date picker and the time
 * buttons share one time picker, and the isBack flag decides whether a picked value fills the
 * leave or the return fields. Submitting validates the fields and posts them from
 * SubmitMessageThread; InsertMessageHandler then shows the result or offers a resubmission through
 * showRegisterDialog.
 */
package com.eldalor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eldalor.common.LoginResult;
import com.eldalor.common.StudentsList;
import com.eldalor.common.SubLeaveResult;
import com.eldalor.service.GetTeacherListService;
import com.eldalor.service.LogonService;
import com.eldalor.service.OperLeaveService;
import com.eldalor.service.ReInsertLeaveApplyService;
import com.eldalor.util.DateUtil;
import com.eldalor.util.OperatingSharedPreferences;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentsLeaveManagerActivity extends FragmentActivity
		implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
	
	@ViewInject(R.id.back_button)
	private ImageView back_button;

	@ViewInject(R.id.titleText)
	private TextView  titleText;
	
	@ViewInject(R.id.dateButton_back)
	private Button    dateButton_back;

	@ViewInject(R.id.timeButton_back)
	private Button    timeButton_back;
	
	@ViewInject(R.id.dateButton_leave)
	private Button    dateButton_leave;
	
	@ViewInject(R.id.timeButton_leave)
	private Button    timeButton_leave;
	
	@ViewInject(R.id.students_list)
	private Spinner   spinner;
	
	private SchoolStatucHandler schoolStatucHandler;
	
	private GetTeacherListService getTeacherListByClassCode;
	private TeacherListHandler teacherListHandler;
	private ArrayAdapter<String> adapter;
	
	private InsertMessageHandler insertMessageHandler;
	@ViewInject(R.id.feedback_message)
	private TextView feedback_message;
	private String userCode;
	private String toAddress;
	/**
	 * Set by whichever date or time button opened a picker; onDateSet and onTimeSet read it to
	 * decide whether the leave or the return fields receive the value, because the pickers
	 * themselves are shared.
	 */
	private boolean isBack = false;

	/**
	 * Leave values start at the current date and time while return values start empty. If either
	 * return value is still empty, click_submit rejects the form, either through the empty check
	 * or because the shorter digit string compares as smaller.
	 */
	private String leave_date = "";
	private String back_date  = "";
	
	private String leave_time = "";
	private String back_time  = "";
	
	public static final String DATEPICKER_TAG = "datepicker";
	public static final String TIMEPICKER_TAG = "timepicker";
	private String unitCode = "";
	
	private  List<StudentsList> studentsLists = new ArrayList<StudentsList>();
	/**
	 * Maps each spinner label, built as trimmed code + "-" + trimmed name, back to the untrimmed
	 * student code.
	 */
	Map<String, String> teacherMap = new HashMap<String, String>();
	private String[] persons;
	boolean isStudent = false;
	/**
	 * Reply of the last submission, written by SubmitMessageThread on its worker thread and read
	 * by InsertMessageHandler once the message arrives.
	 */
	private SubLeaveResult result =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the flag so that a picker re-shown after recreation still writes into the same
		// fields.
		if (savedInstanceState != null)
			isBack = savedInstanceState.getBoolean("isBack", false);
		setContentView(R.layout.activity_students_leave_manager);
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isBack", isBack);
	}

	private void initView() {
		ViewUtils.inject(this);
		back_button.setBackgroundResource(R.drawable.icon_back);
		titleText.setText("请假申请");
		
		schoolStatucHandler = new SchoolStatucHandler();
		
		getTeacherListByClassCode =new GetTeacherListService();
		teacherListHandler = new TeacherListHandler();
		insertMessageHandler = new InsertMessageHandler();
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		Calendar calendar = Calendar.getInstance();
		
		String nowDate = DateUtil.date2string(new Date(), "yyyy-MM-dd");
		// The pattern has a leading space, so until a leave time is picked the submitted beginDate
		// holds two spaces between date and time; compareDateStr strips whitespace, so the
		// comparison is unaffected.
		String nowTime = DateUtil.date2string(new Date(), " HH:mm");
		
		dateButton_leave.setText(nowDate);
		timeButton_leave.setText(nowTime);
		
		leave_date = nowDate;
		leave_time = nowTime;
		
		// One instance of each picker, opened by both the leave and the return buttons, starts at
		// the current date and time.
		final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), isVibrate());
		final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);
		
		findViewById(R.id.dateButton_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isBack=true;
				datePickerDialog.setVibrate(isVibrate());
				datePickerDialog.setYearRange(1985, 2028);
				datePickerDialog.setCloseOnSingleTapDay(isCloseOnSingleTapDay());
				datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
			}
		});

		findViewById(R.id.timeButton_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isBack=true;
				timePickerDialog.setVibrate(isVibrate());
				timePickerDialog.setCloseOnSingleTapMinute(isCloseOnSingleTapMinute());
				timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
			}
		});

		findViewById(R.id.dateButton_leave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isBack=false;
				datePickerDialog.setVibrate(isVibrate());
				datePickerDialog.setYearRange(1985, 2028);
				datePickerDialog.setCloseOnSingleTapDay(isCloseOnSingleTapDay());
				datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
			}
		});

		findViewById(R.id.timeButton_leave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isBack=false;
				timePickerDialog.setVibrate(isVibrate());
				timePickerDialog.setCloseOnSingleTapMinute(isCloseOnSingleTapMinute());
				timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
			}
		});

		// After the activity is recreated, the fragment manager restores a dialog that was
		// showing, but not its listener, so this activity is attached again as the receiver.
		DatePickerDialog dpd = (DatePickerDialog) getSupportFragmentManager().findFragmentByTag(DATEPICKER_TAG);
		if (dpd != null) 
			dpd.setOnDateSetListener(this);
		

		TimePickerDialog tpd = (TimePickerDialog) getSupportFragmentManager().findFragmentByTag(TIMEPICKER_TAG);
		if (tpd != null) 
			tpd.setOnTimeSetListener(this);
	
	}

	@OnClick(R.id.submit)
	private void click_submit(View view) {
		String leaveStr = leave_date + " " + leave_time;
		String backStr  = back_date  + " " + back_time;
		// leaveStr and backStr always contain the joining space, so trim() is what reduces an
		// unset pair to empty.
		if(toAddress == null || "".equals(toAddress.trim()) || "".equals(leaveStr.trim()) || "".equals(backStr.trim())){
			Toast.makeText(getApplicationContext(), "请填写完整信息", Toast.LENGTH_SHORT).show();
			return;
		}
		if(this.compareDateStr(leaveStr,backStr))
		   new SubmitMessageThread().start();
		else
			Toast.makeText(getApplicationContext(), "返校时间必须大于离校时间", Toast.LENGTH_SHORT).show();
	    }
	
	private boolean compareDateStr(String begin,String end)
	{   boolean isEnd = false;
	    try{
	    	// Removing dashes, whitespace and colons turns "yyyy-MM-dd HH:mm" into the 12-digit
	    	// number yyyyMMddHHmm, so numeric order matches time order. An unparsable string
	    	// throws, which is caught, and the method returns false.
	    	long begin_1 =Long.valueOf(begin.replaceAll("[-\\s:]", ""));
			long end_1   =Long.valueOf(end.replaceAll("[-\\s:]", "")); 
			if(begin_1 < end_1)
			   isEnd =true;
		}catch(Exception e){
		  e.printStackTrace();
		}
		
		return isEnd;
	}
	@OnClick(R.id.back_button)
	private void click_back_button(View view) {
		finish();
		// 左侧退出动画效果
		overridePendingTransition(android.R.anim.slide_in_left,R.anim.slide_right_out);
	}
	private boolean isVibrate() {
		return true;
	}

	private boolean isCloseOnSingleTapDay() {
		return false;
	}

	private boolean isCloseOnSingleTapMinute() {
		return false;
	}

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
		if(isBack){
			// The picker reports a zero-based month, as Calendar.MONTH does, so 0 becomes "01".
			dateButton_back.setText(year + "-" + formatInt(month + 1) + "-" + formatInt(day));
			back_date = year + "-" + formatInt(month + 1) + "-" + formatInt(day);
		}else{
			dateButton_leave.setText(year + "-" + formatInt(month + 1) + "-" + formatInt(day));
			leave_date = year + "-" + formatInt(month + 1) + "-" + formatInt(day) ;
		}
	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		if(isBack){
			timeButton_back.setText(formatInt(hourOfDay) + ":" + formatInt(minute));
			back_time = formatInt(hourOfDay) + ":" + formatInt(minute);
		}else{
			timeButton_leave.setText(formatInt(hourOfDay) + ":" + formatInt(minute));
			leave_time = formatInt(hourOfDay) + ":" + formatInt(minute);
		}
	}

	private String formatInt(int digital) {
		// Pads to two digits: 7 gives "07" and 12 gives "12".
		return (digital < 10) ? "0" + digital : "" + digital;
	}
	@Override
	protected void onResume() {
		super.onResume();
		LogonService logonService = new LogonService(this);
		// Without a stored login record nothing is loaded, and the spinner stays empty.
		LoginResult logonResult = logonService.findFirst(LoginResult.class);
		if(logonResult != null){
			userCode = logonResult.getUserCode();
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Map<String ,String> map = new HashMap<String ,String>();
		            map.put("rootCode", InterfaceController.getInstance().getRootCode());
		            map.put("userCode", userCode);
		            // The result is assigned from the worker thread; the handler reads it only
		            // after the message below is delivered.
		            studentsLists  = getTeacherListByClassCode.getStudentsListFormat(getApplicationContext(), map);
					
		            Message message = new Message();
		            message.what = 1;
		            // The handler was created in initView on the main thread, so handleMessage
		            // runs there and may touch the spinner.
		            teacherListHandler.sendMessage(message);
				}
			}).start();
		}
	}
	
	class TeacherListHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String teachers = "";
				if(studentsLists != null){
					if(studentsLists.size() > 0){
					for(int i = 0; i < studentsLists.size(); i++ ){
						// Labels are joined with a leading "#", for example "#01-A#02-B", which is
						// stripped below and split back into ["01-A", "02-B"].
						teachers += "#"+ studentsLists.get(i).getCode().trim() + "-" + studentsLists.get(i).getName().trim();
						teacherMap.put(studentsLists.get(i).getCode().trim() + "-" + studentsLists.get(i).getName().trim(), studentsLists.get(i).getCode());
						}
					}
				}
				if(teachers.length() > 1)
				teachers = teachers.substring(1);
				// With no students, teachers is "", the split yields one empty label, the map
				// lookup gives a null toAddress, and submission is refused.
				persons =teachers.split("#");
				adapter=new ArrayAdapter<String>(StudentsLeaveManagerActivity.this, android.R.layout.simple_spinner_item, persons);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);
				
				break;
			}
		}
		
	}
	
	/**
	 * Result key "3" means the student's previous request is still open, and the user is asked
	 * whether to resubmit. No result (no reply) gives the toast "提交失败" and keeps the form. Any
	 * other result is shown as a toast, and the reason and return fields are cleared while the
	 * leave fields are kept.
	 */
	class InsertMessageHandler extends Handler{


		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:	
				if(result != null && "3".equals(result.getResultKey()) ){
					showRegisterDialog();
				}else if(result == null){
					Toast.makeText(StudentsLeaveManagerActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				}else{   
				Toast.makeText(StudentsLeaveManagerActivity.this, result.getResultText(), Toast.LENGTH_SHORT).show();	
				feedback_message.setText("");
				dateButton_back.setText("选择日期");
				timeButton_back.setText("选择时间");
				back_date = "";
				back_time = "";
				}
				break;
			case 0:
				Toast.makeText(StudentsLeaveManagerActivity.this, result.getResultText(), Toast.LENGTH_SHORT).show();	
				break;
			}
	    }
	}
	
	class SubmitMessageThread extends Thread{
		@Override
		public void run() {
			Map<String ,String> map = new HashMap<String ,String>();
			map.put("beginDate", leave_date + " " + leave_time);
			map.put("endDate", back_date + " " + back_time);
			map.put("studentCode", toAddress);
			map.put("reason", feedback_message.getText().toString());
			map.put("userCode", userCode);
			String schoolCode=OperatingSharedPreferences.getPrivateSharedPreferences(getApplicationContext(), "GetSchoolPhoneInfoItem", "SchoolCode");
			map.put("schoolCode",schoolCode);
			OperLeaveService operLeaveService = new OperLeaveService();
			result =operLeaveService.postInsertLeaveMessage(StudentsLeaveManagerActivity.this, map);
			// Message 1 tells InsertMessageHandler to inspect result on the main thread.
			Message ms =insertMessageHandler.obtainMessage(1, "");
			insertMessageHandler.sendMessage(ms);
		}
		
	}
	
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    	// persons and the adapter are built from the same array, so the position indexes
		    	// the label that is shown.
		    	toAddress =teacherMap.get(persons[position]);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
		
	}
	/**
	 * Reply text from the resubmission request, written by the worker thread in showRegisterDialog
	 * and shown as a toast by SchoolStatucHandler.
	 */
	private String reApply = "";
	class SchoolStatucHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{
				// Message 0 comes from the resubmission thread and shows its reply text.
				case 0:
				{
					Toast.makeText(getApplicationContext(), reApply, Toast.LENGTH_SHORT).show();
				}
				default: break;
			}
		}
	}
	
	/**
	 * 该学生上次请假申请尚未完成时，确认是否重新提交请假申请
	 */
	private void showRegisterDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提醒：");
		// The dialog can only be closed through its two buttons.
		builder.setCancelable(false);
		builder.setMessage("该学生上次请假申请尚未完成，您确定是否提交新的请假申请？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			String result = "";
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				new Thread(new Runnable() 
				{
					@Override
					public void run() 
					{
							        // Sends the same form fields as SubmitMessageThread, but to
							        // ReInsertLeaveApplyService, and only after the user confirms.
							        Map<String ,String> map = new HashMap<String ,String>();
							        String schoolCode=OperatingSharedPreferences.getPrivateSharedPreferences(getApplicationContext(), "GetSchoolPhoneInfoItem", "SchoolCode");
									map.put("schoolCode",schoolCode);
									map.put("beginDate", leave_date + " " + leave_time);
									map.put("endDate", back_date + " " + back_time);
									map.put("studentCode", toAddress);
									map.put("reason", feedback_message.getText().toString());
									map.put("userCode", userCode);

									ReInsertLeaveApplyService reInsertLeaveApplyService = new ReInsertLeaveApplyService();
									OperatingSharedPreferences.getPrivateSharedPreferences(getApplicationContext(), "GetSchoolPhoneInfoItem", "SchoolName");
									reApply= reInsertLeaveApplyService.getInsertLeaveApplyService(map);
									Message message = new Message();
							        message.what = 0;
							        schoolStatucHandler.sendMessage(message);
					}
				}).start();				
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		});
		builder.show();
	}
}
