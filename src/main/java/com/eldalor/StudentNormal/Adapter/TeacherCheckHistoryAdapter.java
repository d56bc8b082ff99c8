/*
 * Drives a list of class-check records. Each row lets a teacher grade the class A, B or C, tick it
 * for submission, attach one photo and type a note, and every edit is written straight into the
 * CheckClassMark objects of the shared list. Submitting saves the ticked records through LitePal
 * and asks for confirmation. A background thread then uploads them one by one and reports back
 * through mHandler, which shows a summary and reloads the day's unsubmitted records through
 * OperateDbTask. A delete mode marks rows and removes the marked records and their photo files.
 * setItemCode, and setGradeCode after the two-argument constructor, must be called before any
 * query or upload, because both values feed the database filter and the uploaded data.
 */
package com.eldalor.StudentNormal.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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
import com.eldalor.StudentNormal.Interface.DeleteListener;
import com.eldalor.StudentNormal.Interface.SubmitCheckListener;
import com.eldalor.StudentNormal.ServiceImpl.UploadStudentNormalDataServiceImpl;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.UserInfo;
import com.eldalor.log.L;
import com.eldalor.util.TimeUtil;
import com.eldalor.view.MultiSpinner;

import java.io.File;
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
 * The host activity forwards photo results, bulk grade changes, submit commands and delete
 * commands here through the implemented interfaces. The adapter is also the listener for the
 * buttons of its own submit-confirmation dialog.
 */
public class TeacherCheckHistoryAdapter extends BaseAdapter implements
	CallBackPhotoPathListener, ChangeRadioButtonStatusListener,
	SubmitCheckListener, DialogInterface.OnClickListener, DeleteListener {
	/**
	 * Message codes for mHandler. RESPONSE_RESULT_SUCCESS is sent even when every upload failed;
	 * arg1 carries the success count and arg2 the failure count.
	 */
	private final static int SUBMIT_TO_SERVER = 0x29a;
	private final static int RESPONSE_RESULT_SUCCESS = 0x1111;
	private List<CheckClassMark> recordRoomCheckClassMarkList;
	private Activity mContext;
	private LayoutInflater mInflater;
	private EditText etCustomCause;
	private AlertDialog dialog;
	/**
	 * Index of the row whose note dialog or photo picker was opened most recently. dealCustomCause
	 * and callBackPath write to this row, so only one pending edit is tracked at a time.
	 */
	private int Position;
	private AlertDialog submitDialog;

	private static final int REQUEST_IMAGE = 0x65;
	List<String> mSelectPath;
	private List<String> photoUrlList;
	/**
	 * 是否已存在
	 */
	private static final int existCode = 2;
	/**
	 * Remembered from the last submit call so that updateAdapter can reload the same day once the
	 * upload thread finishes.
	 */
	private String evaluateDay;
	/**
	 * Both modes load the day's unsubmitted records; mode 4 first saves the in-memory list so that
	 * unsaved edits are kept.
	 */
	private final static int evaluateDayQueryCode = 4;
	private final static int evaluateUpdateCode = 3;
	/**
	 * Part of the database filter; it stays null until setGradeCode is called if the one-argument
	 * constructor was used.
	 */
	private String gradeCode;
	private int functionLabel = 1;

	private final OkHttpClient mClient = new OkHttpClient();
	/**
	 * Filled by submit with the ticked records and then read by the upload thread, so it always
	 * holds the selection from the most recent submit call.
	 */
	private List<CheckClassMark> submitCheckClsMarkList = new ArrayList<CheckClassMark>();
	/**
	 * Read once at construction from the last stored UserInfo; if it is empty or null, the upload
	 * thread sends nothing.
	 */
	private String userCode = "";
	private List<String> codeList = new ArrayList<>();

	/**
	 * When true, each row shows its delete marker in place of the submit checkbox.
	 */
	private boolean deleteView = false;
	/**
	 * Snapshot of the rows marked when the delete confirmation was built; the dialog's positive
	 * button deletes exactly these.
	 */
	private List<CheckClassMark> deleteList = new ArrayList<>();
	private AlertDialog deleteDialog;

	/**
	 * Function code used in the database filter, as the prefix of the uploaded content string and
	 * as the functionCode of each upload.
	 */
	private String itemCode;
	private SharedPreferences codePreferences;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter, so
	 * messages from the upload thread are handled there, where dialogs can be shown.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUBMIT_TO_SERVER:
				showSubmitDialog(false, null);
				break;
			case RESPONSE_RESULT_SUCCESS:
				// Successful records now have submitStatus "1", so the reload, which keeps only
				// status "0", leaves just the failed ones on screen.
				updateAdapter();

				int arg1 = msg.arg1;
				int arg2 = msg.arg2;
				// For example, 3 ticked records with 1 failure arrive as arg1 = 2 and arg2 = 1.
				String mes = arg1 + "条 提交成功！ \n" + arg2 + "条 失败！\n" + "可在 上报记录 中查看";
				showSubmitDialog(true, mes);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Builds one reusable note dialog around a single EditText that all rows share.
	 */
	public TeacherCheckHistoryAdapter(Activity context,
			List<CheckClassMark> data) {
		this.recordRoomCheckClassMarkList = data;
		this.mContext = context;
		codePreferences = mContext.getSharedPreferences("recordCountPrefer",
				Context.MODE_PRIVATE);
		userCode = getUserCode();
		mInflater = LayoutInflater.from(context);
		etCustomCause = new EditText(mContext);
		dialog = new AlertDialog.Builder(mContext)
				.setMessage("自定义原因").setView(etCustomCause)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dealCustomCause();
						dialog.dismiss();
					}
				}).create();

	}

	/**
	 * Same as the other constructor, but it also sets the grade filter.
	 */
	public TeacherCheckHistoryAdapter(Activity context, List<CheckClassMark> data, String gradeCode) {
		this.recordRoomCheckClassMarkList = data;
		this.mContext = context;
		this.gradeCode=gradeCode;
		codePreferences = mContext.getSharedPreferences("recordCountPrefer",
				Context.MODE_PRIVATE);
		userCode = getUserCode();
		mInflater = LayoutInflater.from(context);
		etCustomCause = new EditText(mContext);
		dialog = new AlertDialog.Builder(mContext)
				.setMessage("自定义原因").setView(etCustomCause)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dealCustomCause();
						dialog.dismiss();
					}
				}).create();
	}

	/**
	 * OperateDbTask uses this to install query results; the new list may be null, which getCount
	 * treats as zero rows.
	 */
	public void setRecordRoomCheckClassMarkList(
			List<CheckClassMark> recordRoomCheckClassMarkList) {
		this.recordRoomCheckClassMarkList = recordRoomCheckClassMarkList;
		notifyDataSetChanged();
	}

	public void setGradeCode(String gradeCode){
		this.gradeCode=gradeCode;
	}

	/**
	 * Applies the dialog text to the row at Position, then empties the shared EditText for its
	 * next use.
	 */
	private void dealCustomCause() {
		if (recordRoomCheckClassMarkList != null
				&& recordRoomCheckClassMarkList.size() > 0) {
			String customCause = etCustomCause.getText().toString();
			getItem(Position).setCustomCommentText(customCause);
			etCustomCause.setText("");
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return recordRoomCheckClassMarkList == null ? 0
				: recordRoomCheckClassMarkList.size();
	}

	@Override
	public CheckClassMark getItem(int i) {
		return recordRoomCheckClassMarkList == null ? null
				: recordRoomCheckClassMarkList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Rows are recycled, so every call rebinds all listeners with the current final position.
	 * Listeners are detached before checked states are set in code, so that restoring a row's
	 * state does not write back into the record or trigger another redraw.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder vh;
		if (recordRoomCheckClassMarkList != null
				&& recordRoomCheckClassMarkList.size() >= 1) {
			// A new row is inflated only when there is no recycled view to reuse.
			if (convertView == null) {

				vh = new ViewHolder();

				convertView = mInflater.inflate(R.layout.check_list_item,
						viewGroup, false);

				convertView.setTag(vh);
			}

			vh = (ViewHolder) convertView.getTag();

			vh.tvClsName = convertView.findViewById(R.id.tv_cls_name);

			vh.tvNote = convertView.findViewById(R.id.tv_note);

			vh.spinner = (MultiSpinner) convertView
					.findViewById(R.id.MultiSpinner);

			vh.ivShow = convertView.findViewById(R.id.iv_item);

			vh.ivDelete = convertView.findViewById(R.id.iv_delete);

			vh.rg = convertView.findViewById(R.id.rg_All);

			vh.rbA = convertView.findViewById(R.id.rb_A);

			vh.rbB = convertView.findViewById(R.id.rb_B);

			vh.rbC = convertView.findViewById(R.id.rb_C);

			vh.cb = convertView.findViewById(R.id.cb_check);

			vh.ivShow.setVisibility(View.VISIBLE);

			String clsName = getItem(position).getClsName();

			vh.tvClsName.setText(clsName);

			// 删除状态：1715 表示已选中删除，1716 表示未选中
			vh.ivDelete.setOnClickListener(null);
			vh.ivDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getItem(position).getDeleteStatus() == 1715) {
						getItem(position).setDeleteStatus(1716);
					} else if (getItem(position).getDeleteStatus() == 1716) {
						getItem(position).setDeleteStatus(1715);
					}
					notifyDataSetChanged();
				}
			});

			// In delete mode the checkbox is hidden and the marker image shows the row's mark.
			if (deleteView) {
				vh.ivDelete.setVisibility(View.VISIBLE);
				vh.cb.setVisibility(View.GONE);
				if (getItem(position).getDeleteStatus() == 1715) {
					vh.ivDelete.setImageResource(R.drawable.evaluate_select_picture);
				} else {
					vh.ivDelete.setImageResource(R.drawable.evaluate_unselect_picture);
				}
			} else {
				vh.ivDelete.setVisibility(View.GONE);
				vh.cb.setVisibility(View.VISIBLE);
			}

			vh.tvNote.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Saved here so that dealCustomCause knows which row the confirmed text
					// belongs to.
					Position = position;
					L.e("position----->" + position);
					String customText = getItem(position)
							.getCustomCommentText();
					if (!TextUtils.isEmpty(customText)) {
						etCustomCause.setText(customText);
					} else {
						etCustomCause.setText("");
					}
					dialog.show();
				}
			});

			String customText = getItem(position).getCustomCommentText();
			vh.tvNote.setText(customText);


			vh.ivShow.setOnClickListener(null);
			vh.ivShow.setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							// Limits the picker to one photo. The chosen path comes back later
							// through callBackPath, which writes it into the row at Position.
							BasePhotoPickupActivity.MAX_SELETED_PHOTOS = 1;

							PhotoPickupActivity.startForResult(
									TeacherCheckHistoryAdapter.this.mContext, 0, new ArrayList<String>());
							Position = position;
							L.e("----convertView----Position-->" + (Position));
							L.e("----convertView----pos-->" + (position));

						}
					});

			vh.ivShow.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// A long press deletes the photo file from disk and clears both stored paths,
					// so the row shows the placeholder again.
					deleteFile(getItem(position).getImgSrc());
					getItem(position).setImgSrc("");
					getItem(position).setImgRename("");
					notifyDataSetChanged();
					return true;
				}
			});

			// The photo is loaded from its local file path.
			if (!TextUtils.isEmpty(getItem(position).getImgSrc())) {
				Glide.with(mContext)
						.load(new File(recordRoomCheckClassMarkList.get(
								position).getImgSrc())).into(vh.ivShow);
			} else {
				vh.ivShow.setImageResource(R.drawable.update_image);
			}

			getItem(position).setClsName(getItem(position).getClsName());

			vh.rg.setOnCheckedChangeListener(null);

			// Levels 5, 6 and 7 map to options A, B and C. Any other value, such as the 9 set by a
			// reset, shows no choice. Choosing A or B clears the comment text and hides the
			// spinner, while C leaves both unchanged.
			if (getItem(position).getLevel() == 5) {

				vh.rg.check(R.id.rb_A);
				recordRoomCheckClassMarkList.get(position).setCommentText(null);
				vh.spinner.setVisibility(View.GONE);
			} else if (getItem(position).getLevel() == 6) {

				vh.rg.check(R.id.rb_B);
				recordRoomCheckClassMarkList.get(position).setCommentText(null);
				vh.spinner.setVisibility(View.GONE);
			} else if (getItem(position).getLevel() == 7) {

				vh.rg.check(R.id.rb_C);
			} else {
				vh.rg.clearCheck();
			}

			vh.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {

					// Each change stores the level and redraws, which brings the comment and
					// spinner handling above into effect.
					CheckClassMark item = getItem(position);
					if (item != null) {
						switch (checkedId) {
							case R.id.rb_A:
								recordRoomCheckClassMarkList.get(position)
										.setLevel(5);
								notifyDataSetChanged();
								break;

							case R.id.rb_B:
								recordRoomCheckClassMarkList.get(position)
										.setLevel(6);
								notifyDataSetChanged();
								break;

							case R.id.rb_C:
								recordRoomCheckClassMarkList.get(position)
										.setLevel(7);
								notifyDataSetChanged();
								break;
						}
					}
				}
			});

			vh.cb.setOnCheckedChangeListener(null);

			// Type 1 means ticked for submission and is what submit selects; unticking stores 2.
			if (getItem(position).getType() == 1) {
				vh.cb.setChecked(true);
			} else {
				vh.cb.setChecked(false);
			}

			vh.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						getItem(position).setType(1);
					} else {
						getItem(position).setType(2);
					}
					notifyDataSetChanged();
				}

			});

		} else {
			// With an empty list no row is built, and null is returned.
			convertView = null;
		}
		return convertView;
	}

	/**
	 * With false, it dismisses the note dialog and saves the list on a background task. With true,
	 * it saves every record on the calling thread.
	 */
	public void destroy(boolean isQueryEvaluateDay) {
		if (!isQueryEvaluateDay) {
			if (dialog != null)
				dialog.dismiss();
		}
		update(isQueryEvaluateDay);
	}

	class ViewHolder {
		TextView tvClsName;
		TextView tvNote;
		MultiSpinner spinner;
		RadioGroup rg;

		ImageView ivShow;
		CheckBox cb;
		ImageView ivDelete;

		RadioButton rbA;
		RadioButton rbB;
		RadioButton rbC;
	}

	/**
	 * Expects Position to be a valid index, which it is once the photo click on that row has set
	 * it.
	 */
	@Override
	public void callBackPath(String path) {

		recordRoomCheckClassMarkList.get(Position).setImgSrc(path);
		notifyDataSetChanged();
	}

	/**
	 * 重命名文件
	 */
	private boolean renameFile(String oldFile, String newFile) {

		File file = new File(oldFile);
		L.e("  oldFile  -> "+file.getAbsolutePath());
		L.e("  newFile  -> "+newFile);

		if (file.exists() && file.isFile()) {

			return file.renameTo(new File(newFile));
		} else {
			return false;
		}
	}

	/**
	 * 改变按钮状态
	 */
	@Override
	public void changeStatus(int status) {
		if (recordRoomCheckClassMarkList != null
				&& recordRoomCheckClassMarkList.size() >= 1) {
			switch (status) {
			case 1:
				for (int i = 0; i < recordRoomCheckClassMarkList.size(); i++) {
					recordRoomCheckClassMarkList.get(i).setLevel(5);
					recordRoomCheckClassMarkList.get(i).setType(1);
				}
				break;
			case 2:
				for (int i = 0; i < recordRoomCheckClassMarkList.size(); i++) {
					recordRoomCheckClassMarkList.get(i).setLevel(6);
					recordRoomCheckClassMarkList.get(i).setType(1);
				}
				break;
			case 3:
				for (int i = 0; i < recordRoomCheckClassMarkList.size(); i++) {
					recordRoomCheckClassMarkList.get(i).setLevel(7);
					recordRoomCheckClassMarkList.get(i).setType(1);
				}
				break;
			case 4:
				for (int i = 0; i < recordRoomCheckClassMarkList.size(); i++) {
					recordRoomCheckClassMarkList.get(i).setType(2);
					recordRoomCheckClassMarkList.get(i).setLevel(9);
					recordRoomCheckClassMarkList.get(i).setCommentText("");
					recordRoomCheckClassMarkList.get(i).setCustomCommentText("");
					recordRoomCheckClassMarkList.get(i).setImgSrc("");
				}
				break;
			}

			notifyDataSetChanged();
		}
	}

	/**
	 * True saves every record synchronously. False does the same save on an OperateDbTask in
	 * existCode mode.
	 */
	private void update(boolean isQueryEvaluateDay) {
		if (isQueryEvaluateDay) {
			if (recordRoomCheckClassMarkList != null
					&& recordRoomCheckClassMarkList.size() > 0) {
				for (CheckClassMark cr : recordRoomCheckClassMarkList) {
					if (cr != null) {
						cr.update(cr.getId());
					}
				}
			}
		} else {
			new OperateDbTask(existCode).execute();
		}
	}

	/**
	 * Collects the ticked records, stamps them all with one submit time, saves them and shows a
	 * confirmation. For example, 3 rows with 2 ticked give count 2, and the message lists both
	 * class names. A null or empty list shows nothing at all, not even the toast.
	 */
	@Override
	public void submit(String evaluateDay) {
		this.evaluateDay = evaluateDay;
		submitCheckClsMarkList.clear();
		if (recordRoomCheckClassMarkList != null
				&& recordRoomCheckClassMarkList.size() > 0) {
			for (int i = 0; i < recordRoomCheckClassMarkList.size(); i++) {
				CheckClassMark classMark = recordRoomCheckClassMarkList.get(i);
				if (classMark.getType() == 1) {
					submitCheckClsMarkList.add(classMark);
				}
			}
			String submitTime = getCurrentTime();
			int count = 0;
			StringBuilder sb = new StringBuilder();
			if (submitCheckClsMarkList.size() > 0) {
				for (int i = 0; i < submitCheckClsMarkList.size(); i++) {
					if (submitCheckClsMarkList.get(i) != null) {
						submitCheckClsMarkList.get(i)
								.setSubmitTime(submitTime);
						sb.append(submitCheckClsMarkList.get(i).getClsName())
								.append("  ");
						count++;
					}
				}
				int e = 0;
				// The records are saved before the user confirms, so choosing Cancel still keeps
				// the stamped time in the database.
				for (CheckClassMark cr : submitCheckClsMarkList) {
					if (cr != null) {
						cr.update(cr.getId());
						e++;
						L.e("-----" + e);
					}
				}
				// 在此之前，已将相应数据保存到了本地中...
				new AlertDialog.Builder(mContext)
						.setTitle("检查记录提交")
						.setPositiveButton("确定", this)
						.setNegativeButton("取消", this)
						.setMessage(
								" 共  " + count + "  条检查记录：\n"
										+ sb.toString()).show();

			} else {
				Toast.makeText(mContext, "请勾选要提交的班级", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Positive shows the progress dialog first, then starts the upload thread, whose result
	 * message replaces that dialog.
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			mHandler.sendEmptyMessage(SUBMIT_TO_SERVER);
			new SubmitCheckInfoTask().start();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		}
	}

	/**
	 * Gives month-day and time, then the weekday name and the AM/PM marker.
	 */
	private String getCurrentTime() {
		return TimeUtil.getTimeByFormat("MM-dd HH:mm:ss E a");
	}

	/**
	 * Runs database work off the main thread in one of three modes. Every mode except existCode
	 * shows a modal progress dialog, and the query modes replace the adapter's list with their
	 * result.
	 */
	private class OperateDbTask extends AsyncTask<String, Void, List<CheckClassMark>> {
		private int operateDbCode;
		private AlertDialog progress;

		OperateDbTask(int opDbCode) {
			operateDbCode = opDbCode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (operateDbCode != existCode) {
				progress = new AlertDialog.Builder(mContext)
						.setView(new ProgressBar(mContext))
						.setCancelable(false).create();
				progress.show();
			}
		}

		@Override
		protected List<CheckClassMark> doInBackground(String... params) {
			// Stays null for existCode, so onPostExecute has nothing to install in that mode.
			List<CheckClassMark> recordRoomCheckClassMark = null;
			L.e("--  OperateDbTask  start...--" + operateDbCode);
			switch (operateDbCode) {
				case existCode:
					if (recordRoomCheckClassMarkList != null && recordRoomCheckClassMarkList.size() > 0) {
						for (CheckClassMark cr : recordRoomCheckClassMarkList) {
							if (cr != null) {
								cr.update(cr.getId());
							}
						}
					}
					break;

				case evaluateUpdateCode:
					// Selects the records for the day in params[0] that are still unsubmitted
					// ("0") with model id "2" and match the current item and grade, newest first.
					// params[0] must therefore be passed.
					recordRoomCheckClassMark = DataSupport.select("*").where("evaluateday = ? and submitstatus = ? and modelid = ? and functioncode = ? and gradecode = ?", params[0], "0", "2", itemCode, gradeCode).order("id desc").find(CheckClassMark.class);
					break;

				case evaluateDayQueryCode:
					L.e("--  String  params..."+"--"+params[0]);
					if (recordRoomCheckClassMarkList != null && recordRoomCheckClassMarkList.size() > 0) {
						for (CheckClassMark cr : recordRoomCheckClassMarkList) {
							if (cr != null) {
								cr.update(cr.getId());
							}
						}
					}
					recordRoomCheckClassMark = DataSupport.select("*").where("evaluateday = ? and submitstatus = ? and modelid = ? and functioncode = ? and gradecode = ?", params[0], "0", "2", itemCode, gradeCode).order("id desc").find(CheckClassMark.class);
					L.e("--------------" + recordRoomCheckClassMark.size());
					break;
			}
			return recordRoomCheckClassMark;
		}

		@Override
		protected void onPostExecute(List<CheckClassMark> list) {
			super.onPostExecute(list);
			// progress is null in existCode mode because onPreExecute skipped it.
			if (progress != null) {
				progress.dismiss();
			}
			L.e("--  OperateDbTask  end...--" + operateDbCode);
			switch (operateDbCode) {
			case evaluateDayQueryCode:
				// Cases 4, 3 and 1 all install the result; existCode falls through and leaves the
				// list as it is.
				setRecordRoomCheckClassMarkList(list);
				break;
			case evaluateUpdateCode:
				setRecordRoomCheckClassMarkList(list);
				break;
			case 1:
				setRecordRoomCheckClassMarkList(list);
				break;
			}

		}
	}

	/**
	 * Takes the user code from the last UserInfo row stored; null when none exists.
	 */
	private String getUserCode() {
		UserInfo userInfo = DataSupport.findLast(UserInfo.class);
		return userInfo == null ? null : userInfo.getUserCode();
	}

	/**
	 * Uploads each selected record over the network on a plain thread. For each record it builds
	 * the content string, renames the photo, sends the record and, only after the server answers
	 * "1", sends the photo. Each record's submit status is saved as "1" or "0", and one summary
	 * message is posted at the end.
	 */
	private class SubmitCheckInfoTask extends Thread {
		@Override
		public void run() {
			super.run();
			int responseFail = 0;
			// With no user code, nothing is uploaded and every selected record is reported as failed.
			if (!TextUtils.isEmpty(userCode)) {
				// 提交上报信息
				String buffer = "";
				for (int i = 0; i < submitCheckClsMarkList.size(); i++) {
					CheckClassMark mark = submitCheckClsMarkList.get(i);
					buffer = "";
					// A level outside 5 to 7, such as 9, is sent with empty content.
					if (mark.getLevel() == 5) {
						buffer = getContent("1");
						L.e("- option A -buffer-string-->" + buffer);
					} else if (mark.getLevel() == 6) {
						buffer = getContent("2");
						L.e("- option B -buffer-string-->" + buffer);
					} else if (mark.getLevel() == 7) {
						buffer = getContent("3");
						L.e("- option C -buffer-string-->" + buffer);
					}

					String oldImgPath = mark.getImgSrc();
					if (!TextUtils.isEmpty(oldImgPath)) {
						L.e("   oldImgPath   ->"+oldImgPath);
						// Keeps the directory and renames the file to the record code plus
						// "01.jpg". For example, "/a/b/img.jpg" with code "C12" becomes
						// "/a/b/C1201.jpg". A path without "/" gives lastIndexOf -1, so the new
						// name has no directory.
						String newFile = oldImgPath.substring(0, oldImgPath.lastIndexOf("/") + 1) + mark.getCode() + "01.jpg";
						boolean isSuc = renameFile(oldImgPath, newFile);
						// ImgName, ImgRename and ImgSrc are set only when the rename succeeds. Otherwise
						// they keep whatever they held before, and that is what gets sent.
						if (isSuc) {
							String imgName = mark.getCode() + "01" + ".jpg";
							L.e("  --  imgName  --" + imgName);
							mark.setImgName(imgName);
							mark.setImgRename(newFile);
							mark.setImgSrc(newFile);
						}
					}

					String code = mark.getCode();
					String submitDate = getSubmitTimeDate();
					// This local shadows the field; each record is sent with its own evaluate day.
					String evaluateDay = mark.getEvaluateDay();

					StudentNormalDataInfo checkInfo = new StudentNormalDataInfo();

					checkInfo.setCode(code);
					checkInfo.setFunctionCode(itemCode);
					checkInfo.setEvaluateDay(evaluateDay);
					checkInfo.setContent(buffer);
					L.e("--submit content--" + buffer);
					checkInfo.setStatusID("2");
					checkInfo.setSubmitedDate(submitDate);
					checkInfo.setModelID("2");
					checkInfo.setSubmitedID(userCode);
					checkInfo.setAuditedID(userCode);
					checkInfo.setPhotoUrl(mark.getImgName());
					checkInfo.setImgSrc(mark.getImgRename());
					checkInfo.setNote(mark.getCustomCommentText());
					checkInfo.setClassCode(mark.getClassCode());
					L.e("---  提交  ---");
					L.e("---  PhotoUrl getImgRename ---" + mark.getImgRename());
					L.e("---  IMG_NAME  ---" + mark.getImgName());
					L.e("---  code  ---" + code);
					String result = UploadStudentNormalDataServiceImpl
							.uploadCheckClsInfo(checkInfo);
					L.e("   result -> "+result);
					// Only the exact string "1" counts as success; null or any other reply counts
					// as a failure.
					if ("1".equals(result)) {
						mark.setSubmitStatus("1");
						mark.update(mark.getId());
						if (!TextUtils.isEmpty(checkInfo.getImgSrc())) {
							// The photo is sent from the renamed path. The success count depends
							// only on the record upload above, not on this photo upload.
							uploadCheckClsInfo(checkInfo.getImgSrc());
						}
					} else {
						responseFail++;
						mark.setSubmitStatus("0");
						mark.update(mark.getId());
					}
				}

				// For example, 5 selected with 2 failures gives 3 successes.
				int responseSuccess = submitCheckClsMarkList.size()
						- responseFail;

				Message msg = Message.obtain();
				msg.what = RESPONSE_RESULT_SUCCESS;
				msg.arg1 = responseSuccess;
				msg.arg2 = responseFail;
				mHandler.sendMessage(msg);
			} else {
				Message msg = Message.obtain();
				msg.what = RESPONSE_RESULT_SUCCESS;
				msg.arg1 = 0;
				msg.arg2 = submitCheckClsMarkList.size();
				mHandler.sendMessage(msg);
			}

		}
	}

	/**
	 * For example, itemCode "K" with option "2" gives "K01*2*0|".
	 */
	private String getContent(String option) {
		StringBuilder sb = new StringBuilder();
		sb.append(itemCode).append("01").append("*").append(option).append("*")
				.append("0").append("|");
		return sb.toString();
	}

	private String getSubmitTimeDate() {
		return TimeUtil.getTimeByFormat("yyyy-MM-dd HH:mm:ss");
	}

	// 上传检查班级信息(班级图片)
	private void uploadCheckClsInfo(String path) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		try {
			File file = new File(path);
			if (file.exists() && file.isFile()) {
				String fileName = file.getName();
				RequestBody fileBody = RequestBody.create(
						MediaType.parse("application/octet-stream"), file);
				builder.addFormDataPart("filename", fileName, fileBody);
			}

			builder.setType(MultipartBody.FORM);
			String uploadPicUrl = MyApp.UploadUrl;
			L.e("------图片地址---uploadPicUrl-->" + uploadPicUrl);

			MultipartBody body = builder.build();

			Request request = new Request.Builder().url(uploadPicUrl)
					.post(body).build();
			// A blocking call on the calling thread, so this must only run from the upload thread.
			// The response is closed without being read.
			mClient.newCall(request).execute().close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces any dialog that is showing: false shows the progress dialog, and true shows the
	 * result with an OK button and the message if one is given.
	 */
	private void showSubmitDialog(boolean isOver, String message) {
		if (submitDialog != null && submitDialog.isShowing()) {
			submitDialog.dismiss();
		}
		if (isOver) {
			submitDialog = new AlertDialog.Builder(mContext)
					.setTitle("提交结果").setCancelable(false)
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							submitDialog.dismiss();
						}
					}).create();
			if (!TextUtils.isEmpty(message)) {
				submitDialog.setMessage(message);
			}
		} else {
			submitDialog = new AlertDialog.Builder(mContext)
					.setTitle("提交检查")
					.setMessage("正在提交到服务器，请稍候...")
					.setView(new ProgressBar(mContext)).setCancelable(false)
					.create();
		}
		submitDialog.show();
	}

	/**
	 * Uses the day saved by submit as the query parameter.
	 */
	private void updateAdapter() {
		new OperateDbTask(evaluateUpdateCode).execute(evaluateDay);
	}

	/**
	 * Fills the spinner from the activity's shared comment list. For level 7 only, it pre-checks
	 * the codes stored in the evaluate code split on "*"; for example, "a*b" checks "a" and "b".
	 */
	private void initMultiSpinner(MultiSpinner sp, int position) {
		sp.setDataList(TeacherCheckActivity.commentList);
		if (getItem(position).getLevel() == 7) {
			String getEvaluateCode = getItem(position).getEvaluateCode();
			if (!TextUtils.isEmpty(getEvaluateCode)) {
				String[] codes = getEvaluateCode.split("\\*");
				codeList.clear();
				Collections.addAll(codeList, codes);
				sp.setCheckedDataList(codeList);
			}
		}

	}

	/**
	 * Unmarks every row, both when entering and when leaving delete mode, so no earlier marks
	 * carry over.
	 */
	public void setDeleteView(boolean deleteView) {
		this.deleteView = deleteView;
		if (recordRoomCheckClassMarkList != null && recordRoomCheckClassMarkList.size() > 0) {
			for (CheckClassMark mark : recordRoomCheckClassMarkList) {
				mark.setDeleteStatus(1716);
			}
			notifyDataSetChanged();
		}
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	/**
	 * 118 enters delete mode, 115 marks every row without changing the mode, and 116 leaves the
	 * mode and unmarks all rows. 117 collects the marked rows and asks for confirmation before
	 * deleting them.
	 */
	@Override
	public void showDeleteView(int deleteStatus, final String evaluateDay) {
		switch (deleteStatus) {
			case 115:
				if (recordRoomCheckClassMarkList != null && recordRoomCheckClassMarkList.size() > 0) {
							for (CheckClassMark m : recordRoomCheckClassMarkList) {
								m.setDeleteStatus(1715);
							}
					notifyDataSetChanged();
				}
				break;
			case 116:
				deleteView = false;
				if (recordRoomCheckClassMarkList != null && recordRoomCheckClassMarkList.size() > 0) {
					for (CheckClassMark mark : recordRoomCheckClassMarkList) {
						mark.setDeleteStatus(1716);
					}
					notifyDataSetChanged();
				}
				break;
			case 118:
				deleteView = true;
				notifyDataSetChanged();
				break;
			case 117:
				StringBuilder deleteInfo = new StringBuilder();
				if (recordRoomCheckClassMarkList != null && recordRoomCheckClassMarkList.size() > 0) {
					deleteList.clear();
					for (int i = 0; i < recordRoomCheckClassMarkList.size(); i++) {
						CheckClassMark m = recordRoomCheckClassMarkList.get(i);
						if (m.getDeleteStatus() == 1715) {
							deleteList.add(m);
							deleteInfo.append(m.getClsName()).append(" ");
						}
					}
					if (deleteList.size() > 0) {
						try {
							deleteDialog = new AlertDialog.Builder(mContext).setTitle("将有 " + deleteList.size() + " 条记录会被删除").setMessage(deleteInfo.toString()).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									deleteDialog.dismiss();
								}
							}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Removes each record's photo file and database row by id,
									// then reloads the given day through mode 4, which saves the
									// in-memory list first.
									for (int i = 0; i < deleteList.size(); i++) {
										//删除文件
										deleteFile(deleteList.get(i).getImgSrc());
										DataSupport.delete(CheckClassMark.class, deleteList.get(i).getId());
									}
									new OperateDbTask(evaluateDayQueryCode).execute(evaluateDay);
									deleteDialog.dismiss();
								}
							}).create();
							deleteDialog.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
		}
	}

	/**
	 * Ignores an empty path and anything that is not an existing file; the result of delete is not
	 * checked.
	 */
	void deleteFile(String path) {
		if (!TextUtils.isEmpty(path)) {
			File f = new File(path);
			if (f.isFile() && f.exists()) {
				f.delete();
				L.e(" file.delete()  ");
			}
		}
	}
}
