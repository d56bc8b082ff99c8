/*
 * Shows one evaluation record passed in the "detail" intent extra and lets the user submit or
 * appeal it with an opinion. onCreate decodes the record's scored content into index names and
 * star ratings, and the model ID decides which text and views appear. onCreate also fills a
 * student spinner from class lists stored locally. A click calls submit, which checks the selected
 * student for some models and then starts a background upload. That upload posts its outcome to a
 * Handler on the main thread, which hands the note, status and student back through static fields
 * of QualityDataOperationListActivity.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.adapter.SpinnerStudentAdapter;
import com.eldalor.activity.studentsEvaluate.common.ClassListEntity;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity3;
import com.eldalor.activity.studentsEvaluate.common.InsertQualityEvaluate;
import com.eldalor.activity.studentsEvaluate.common.QualityDataList;
import com.eldalor.activity.studentsEvaluate.common.Students;
import com.eldalor.activity.studentsEvaluate.service.GetQualityEvaluateClassListService;
import com.eldalor.activity.studentsEvaluate.service.SubmitInfoService;
import com.eldalor.activity.studentsEvaluate.serviceImpl.GetQualityEvaluateClassListServiceImpl;
import com.eldalor.activity.studentsEvaluate.serviceImpl.SubmitInfoServiceImpl;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.activity.studentsEvaluate.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class PatternDetailActivity extends Activity {
	@Bind(R.id.back_button)
	ImageView backButton;
	@Bind(R.id.titleText)
	TextView titleText;
	@Bind(R.id.save_button)
	Button saveButton;
	@Bind(R.id.spinner_students)
	Spinner spinnerStudents;
	@Bind(R.id.quality_detail_bottom)
	TextView qualityDetailBottom;
	@Bind(R.id.quality_detail_center)
	RelativeLayout qualityDetailCenter;
	@Bind(R.id.opinion_title)
	TextView opinionTitle;
	@Bind(R.id.opinion_detail)
	EditText opinionDetail;
	@Bind(R.id.opinion_submit)
	Button opinionSubmit;
	@Bind(R.id.quality_detail_function)
	TextView qualityDetailFunction;
	@Bind(R.id.quality_detail_classname)
	TextView qualityDetailClassname;
	@Bind(R.id.quality_detail_rownum)
	TextView qualityDetailRownum;
	@Bind(R.id.quality_detail_columnnum)
	TextView qualityDetailColumnnum;

	/**
	 * The record read from the intent. onCreate and the upload thread both read it, the thread for
	 * the code, model and audit IDs it sends.
	 */
	private QualityDataList.DataListEntity dataListEntity;
	@Bind(R.id.photo)
	ImageView photo;

	/**
	 * It is created in onCreate on the main thread, so upload results are handled there and can
	 * touch views.
	 */
	private UploadDataHandler uploadDataHandler;

	private String modelId;

	/**
	 * Index 0 is always a blank placeholder, so spinner positions map directly onto this list and
	 * position 0 stands for no student.
	 */
	public List<Students> studentses = null;// 全部学生

	private String nowStudentName = "";// 当前选择的学生
	private String nowStudentsCode = "";// 当前选择的学生

	/**
	 * It stays null unless the record's student is found in the list or the spinner reports a
	 * selection. submit uses that null to refuse models 1 and 2.
	 */
	private Integer nowPosition;// 当前选择位置，用于判断同步数据时递交哪个学生的评价

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern_detail);
		ButterKnife.bind(this);

		// The placeholder added first has no code set. Picking it in models 1 or 2 makes submit
		// reject the upload, provided getCode returns null or an empty string for it.
		studentses = new ArrayList<Students>();
		Students myStudents = new Students();
		studentses.add(myStudents);

		uploadDataHandler = new UploadDataHandler();
		backButton.setBackgroundResource(R.drawable.icon_back);

		// getExtras and the "detail" entry must both be present, or the lines below fail on null.
		dataListEntity = (QualityDataList.DataListEntity) this.getIntent().getExtras()
				.getSerializable("detail");
		String className = "班级：" + dataListEntity.getClassName();
		String studentCode = "";
		String selectedStudentCode = "";
		String rowNum = "";
		String columenNum = "";

		modelId = dataListEntity.getModelID();
		// Only models 1, 2 and 3 show the center block and take the record's student code for
		// preselection. For other models selectedStudentCode stays "".
		if (!"1".equals(modelId) && !"2".equals(modelId)
				&& !"3".equals(modelId)) {
			qualityDetailCenter.setVisibility(View.GONE);
		} else {
			qualityDetailCenter.setVisibility(View.VISIBLE);
			selectedStudentCode = dataListEntity.getStudentCode();
			if ("3".equals(modelId)) {
				studentCode = "学号：" + dataListEntity.getStudentCode() + "\n";
			}
		}

		String evaluateStrs[];
		String evaluateStr = dataListEntity.getContent();
		// Content is a list of code*score pairs separated by "|". For example, "A1*2.5|B2*0|C3"
		// splits into three pieces.
		evaluateStrs = evaluateStr.split("\\|");

		List<String> score = new ArrayList<String>();
		List<String> scoreName = new ArrayList<String>();
		String sql_in = "";

		if (evaluateStrs != null) {
			for (int i = 0; i < evaluateStrs.length; i++) {
				String s[] = evaluateStrs[i].split("\\*");
				// Pieces without exactly one "*", or scored "0" or "0.0", are dropped. In the
				// example only A1 is kept, giving score ["2.5"], scoreName ["A1"] and sql_in
				// ",A1".
				if (s != null && s.length == 2 && !"0".equals(s[1])
						&& !"0.0".equals(s[1])) {
					sql_in = sql_in + "," + s[0];
					score.add(s[1]);
					scoreName.add(s[0]);
				}
			}
		}

		if (sql_in.length() > 0) {
			// This drops the leading comma, so ",A1,D4" becomes "A1,D4". The result is only logged
			// as pingjiaID.
			sql_in = sql_in.substring(1);
		}

		// 评价指标
		String content = "";
		// 指标名+星级，拼接字符串
		String scoreContent = "";
		String pingjiaID = sql_in;
		if (scoreName != null && scoreName.size() > 0) {
			for (int i = 0; i < scoreName.size(); i++) {
				// Each kept code is looked up in the local IndexListEntity3 table. score and
				// scoreName share index i, so the stars below belong to that code.
				List<IndexListEntity3> indexList3Entities = DataSupport.where(
						"Code = ?", scoreName.get(i)).find(
						IndexListEntity3.class);
				if (indexList3Entities != null) {
					// 判断是否有点评指标名字
					if (indexList3Entities.size() > 0) {
						LogUtil.e(indexList3Entities.get(0).getName());
						scoreContent = scoreContent + "\n"
								+ indexList3Entities.get(0).getName() + " ";
					}
					// 判断是否有评分 根据modelid
					if ("101".equals(modelId) || "6".equals(modelId)) {
						if (score != null) {
							// parseFloat throws on a score that is not numeric. The exact == tests
							// work because half steps are exactly representable in float.
							float scoreNum = Float.parseFloat(score.get(i));
							if (scoreNum == 0.5) {
								scoreContent += "☆";
							} else if (scoreNum == 1) {
								scoreContent += "★";
							} else if (scoreNum == 1.5) {
								scoreContent += "★☆";
							} else if (scoreNum == 2) {
								scoreContent += "★★";
							} else if (scoreNum == 2.5) {
								scoreContent += "★★☆";
							} else if (scoreNum == 3) {
								scoreContent += "★★★";
							} else if(scoreNum==3.5){
								scoreContent+="★★★☆";
							}else if(scoreNum==4){
								scoreContent+="★★★★";
							}else if(scoreNum==4.5){
								scoreContent+="★★★★☆";
							}else if(scoreNum==5){
								scoreContent+="★★★★★";
							}
						}
					}
				}
			}
		}

		LogUtil.e(pingjiaID);
		if (!TextUtils.isEmpty(scoreContent) && scoreContent.length() > 0) {
			// This removes the "\n" that led the first index name.
			scoreContent = scoreContent.substring(1);
		}
		content = scoreContent;

		content = "评价指标：\n" + content + "\n";
		String function = "功能：" + dataListEntity.getFunctionName();
		String sendPerson = "提交人：" + dataListEntity.getAuditedName() + "\n";
		String sendDate = "提交时间：" + dataListEntity.getAuditedDate();
		rowNum = "列号：" + dataListEntity.getRowNum();
		columenNum = "位号：" + dataListEntity.getColumnNum();
		String studentName = "姓名：" + (dataListEntity.getStudentName() == null ? "" : dataListEntity.getStudentName()) + "\n";

		// The photo view is shown only when the record has a URL, and ImageLoader loads the image
		// into it.
		if (!TextUtils.isEmpty(dataListEntity.getPhotoUrl())) {
			photo.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(dataListEntity.getPhotoUrl(),
					photo);
		}

		// 处理过后的记录
		opinionDetail.setText(dataListEntity.getAuditedIdea());
		// modelId 为 1 时不显示姓名
		if ("1".equals(modelId)) {
			studentName = "";
		}
		if ("2".equals(modelId)) {
			// Models 2 and 3 show no name line. studentCode is non-empty only for model 3. Model 5
			// swaps the index list for date, lesson and incident lines. Model 1 shows the name,
			// which was blanked above. Other models add a note line.
			qualityDetailBottom.setText(studentCode + content + sendPerson
					+ sendDate);
		} else if ("3".equals(modelId)) {
			qualityDetailBottom.setText(studentCode + content + sendPerson
					+ sendDate);
		} else if ("5".equals(modelId)) {
			String classDate = "";
			// The date keeps its first ten characters only when it has at least ten, and is
			// otherwise left blank.
			if (!TextUtils.isEmpty(dataListEntity.getLessonDate())
					&& dataListEntity.getLessonDate().length() > 9) {
				classDate = dataListEntity.getLessonDate().substring(0, 10);
			}
			String linehuifeng = "日期：" + classDate + "\n" + "课节："
					+ dataListEntity.getLessonSerial() + "\n" + "突发情况："
					+ dataListEntity.getNote() + "\n";
			qualityDetailBottom.setText(studentCode + studentName
					+ linehuifeng + sendPerson + sendDate);
		} else if ("1".equals(modelId)) {
			qualityDetailBottom.setText(studentCode + studentName + content
					+ sendPerson + sendDate);
		} else {
			qualityDetailBottom.setText(studentCode + studentName + content
					+ "备注：" + dataListEntity.getNote() + "\n" + sendPerson
					+ sendDate);
		}
		// Row and column numbers are shown only for model 2.
		if ("2".equals(modelId)) {
			qualityDetailColumnnum.setVisibility(View.VISIBLE);
			qualityDetailRownum.setVisibility(View.VISIBLE);
			qualityDetailColumnnum.setText(columenNum);
			qualityDetailRownum.setText(rowNum);
		} else {
			qualityDetailColumnnum.setVisibility(View.GONE);
			qualityDetailRownum.setVisibility(View.GONE);
		}
		qualityDetailClassname.setText(className);
		qualityDetailFunction.setText(function);

		/**
		 * 加入学生选择列表操作
		 */
		GetQualityEvaluateClassListService getQualityEavluateClassListService = new GetQualityEvaluateClassListServiceImpl();

		// Students come from class lists stored locally and fetched with the argument "1". If that
		// returns null, the spinner gets no adapter or listener, and nowPosition stays null.
		List<ClassListEntity> classListEntitys = getQualityEavluateClassListService
				.getDataFromDB("1");
		if (classListEntitys != null) {
			for (int i = 0; i < classListEntitys.size(); i++) {
				String classStudets[];
				String studentList = classListEntitys.get(i).getStudentList();
				if (studentList != null) {
					classStudets = studentList.split(";");

					for (String student : classStudets) {
						Students mStudents = new Students();
						// Entries look like code-name and are joined by ";". An entry without
						// exactly one "-" is still added, with nothing set, so spinner positions
						// keep matching this list.
						String stu[] = student.split("-");
						if (stu.length == 2) {
							mStudents.setCode(stu[0]);
							mStudents.setName(stu[1]);
						}
						studentses.add(mStudents);
					}

				}
			}

			int selectPosition = 0;

			// 当前选择位置，遍历所有学生找到评价所对应学生
			if (selectedStudentCode != null) {
				// The first student whose code equals the record's student code is preselected and
				// becomes nowPosition. If none matches, position 0, the placeholder, is shown and
				// nowPosition is unchanged.
				for (int i = 0; i < studentses.size(); i++) {
					if (selectedStudentCode.equals(studentses.get(i).getCode())) {
						selectPosition = i;
						nowPosition = selectPosition;
						break;
					}
				}
			}

			SpinnerStudentAdapter spinnerClassAdapter = new SpinnerStudentAdapter(
					getApplicationContext(), studentses);
			spinnerStudents.setAdapter(spinnerClassAdapter);
			spinnerStudents.setSelection(selectPosition);

			spinnerStudents
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// Any spinner selection, including the placeholder, becomes
							// nowPosition. The model branches here do nothing.
							nowPosition = position;
							if ("2".equals(modelId)) {

							} else if ("3".equals(modelId)) {

							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
		}

	}

	@OnClick(R.id.back_button)
	void clickBackButton() {
		this.finish();
	}

	@OnClick(R.id.opinion_submit)
	void clickOpinionSubmit() {
		// Status "3" is sent for a plain submit.
		submit("3");
	}

	@OnClick(R.id.opinion_shensu)
	void clickopinion_shensu() {
		// Status "4" is sent for an opinion_shensu click. Both submits share the same checks and
		// upload.
		submit("4");
	}

	/**
	 * 集成提交代码，方便申诉和提交
	 */
	void submit(String statusId) {
		// nowPosition stays null until the spinner reports a selection or the record's student is
		// found; then no code is taken. Models 1 and 2 need
		// a non-empty student code; model 3 takes the code unchecked; other models send
		// nowStudentsCode as it stands.
		if ("1".equals(modelId) || "2".equals(modelId)) {
			// The size check keeps nowPosition inside the list before it is used as an index.
			if (studentses != null && nowPosition != null && studentses.size() > nowPosition) {
				nowStudentsCode = studentses.get(nowPosition).getCode();
				LogUtil.e("学生：" + nowStudentsCode);
				if (TextUtils.isEmpty(nowStudentsCode)) {
					ToastUtil.ToastShortCenter(
							PatternDetailActivity.this.getApplicationContext(),
							"学生不能为空，不能提交信息");
					return;
				}
			} else {
				ToastUtil.ToastShortCenter(
						PatternDetailActivity.this.getApplicationContext(),
						"学生不能为空，不能提交信息");
				return;
			}
		} else if ("3".equals(modelId)) {
			// If no valid position exists for model 3, nowStudentsCode keeps its earlier value and
			// the upload goes ahead.
			if (studentses != null && nowPosition != null && studentses.size() > nowPosition) {
				nowStudentsCode = studentses.get(nowPosition).getCode();
			}
		}
		// The upload runs on its own thread because uploadData is called synchronously. A new
		// thread starts on every click.
		UploadDataThread uploadDataThread = new UploadDataThread(statusId);
		uploadDataThread.start();
	}

	/**
	 * It carries the status to send and builds the upload from the record, the chosen student code
	 * and the opinion text.
	 */
	class UploadDataThread extends Thread {
		String statusId;

		public UploadDataThread(String statusId) {
			super();
			this.statusId = statusId;
		}

		@Override
		public void run() {
			super.run();
			SubmitInfoService submitInfoService = new SubmitInfoServiceImpl();
			InsertQualityEvaluate insertQualityEvaluate = new InsertQualityEvaluate();
			insertQualityEvaluate.setCode(dataListEntity.getCode());
			insertQualityEvaluate.setFunctionCode(dataListEntity
					.getFunctionCode());
			insertQualityEvaluate.setModelId(dataListEntity.getModelID());
			insertQualityEvaluate.setStudentCode(nowStudentsCode);
			insertQualityEvaluate.setStatusID(statusId);
			// The opinion text is read from this background thread at upload time, not when the
			// click happened.
			insertQualityEvaluate.setAuditedIdea(opinionDetail.getText()
					.toString());
			insertQualityEvaluate.setAuditedID(dataListEntity.getAuditedID());
			String result = submitInfoService.uploadData(insertQualityEvaluate);

			Message message = new Message();
			// Only a result of exactly "1" counts as success. A null result or any other value
			// sends what=0.
			if ("1".equals(result)) {
				// 如果成功则改变后来设置的值
				QualityDataOperationListActivity.now_statusId = statusId;
				message.what = 1;
			} else {
				message.what = 0;
			}
			uploadDataHandler.sendMessage(message);
		}
	}

	/**
	 * It turns the upload result into a toast. On success it also passes the note, a refresh flag
	 * and the student code to the list screen's static fields, then closes this screen.
	 */
	class UploadDataHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				ToastUtil.ToastShortCenter(getApplicationContext(), "提交失败");
				break;
			case 1:
				// These static fields are read by QualityDataOperationListActivity, so they must
				// be set before finish returns control to it.
				QualityDataOperationListActivity.now_note = opinionDetail
						.getText().toString();
				QualityDataOperationListActivity.isRefresh = true;
				QualityDataOperationListActivity.now_studentsCode = nowStudentsCode;
				ToastUtil.ToastShortCenter(getApplicationContext(), "提交成功");
				PatternDetailActivity.this.finish();
				break;
			}
		}

	}

}
