/*
 * Shows one list row per locally stored CheckClassMark and writes the user's edits straight back
 * into those objects. Each row takes a level from three radio buttons, a tick for submission, a
 * custom note typed into a shared dialog and a local image path. The host drives bulk changes
 * through the listener methods: changeStatus sets every row at once, submit saves the ticked rows
 * to the database and shows a summary, and showDeleteView marks, confirms and deletes rows before
 * reloading them through OperateDbTask. The note dialog and callBackPath both act on the row
 * stored in Position, so that field must point at the intended row before either one runs.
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

import com.bumptech.glide.Glide;
import com.eldalor.StudentNormal.Acvitiy.TeacherCheckActivity;
import com.eldalor.StudentNormal.Common.CheckClassMark;
import com.eldalor.StudentNormal.Interface.CallBackPhotoPathListener;
import com.eldalor.StudentNormal.Interface.ChangeRadioButtonStatusListener;
import com.eldalor.StudentNormal.Interface.DeleteListener;
import com.eldalor.StudentNormal.Interface.SubmitCheckListener;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.UserInfo;
import com.eldalor.log.L;
import com.eldalor.util.TimeUtil;
import com.eldalor.view.MultiSpinner;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

/**
 * @explain 检查记录适配器
 */
public class TeacherCheckHistoryLocalAdapter extends BaseAdapter implements CallBackPhotoPathListener, ChangeRadioButtonStatusListener, SubmitCheckListener, DialogInterface.OnClickListener, DeleteListener {
	/**
	 * Backs every row; getCount and getItem read it, all edits change its elements in place, and
	 * setRecordRoomCheckClassMarkList or a finished reload replaces it.
	 */
	private List<CheckClassMark> recordRoomCheckClassMarkList;
	List<String> mSelectPath;
	private LayoutInflater mInflater;
	private static final int REQUEST_IMAGE = 101;
	/**
	 * The Activity is used for inflating rows, building dialogs, Glide loads, preferences and
	 * toasts.
	 */
	private Activity mContext;
	private int functionLabel = 1;
	private final OkHttpClient mClient = new OkHttpClient();
	private List<CheckClassMark> submitCheckClsMarkList = new ArrayList<>();
	/**
	 * Preferences file "recordCountPrefer" holds the running counter that getCode reads and
	 * advances.
	 */
	private SharedPreferences codePreferences;
	private static final int RESPONSE_RESULT_SUCCESS = 0x1111;
	/**
	 * Pads the counter to at least six digits, e.g. 42 becomes "000042", while 1234567 keeps all
	 * seven digits.
	 */
	private DecimalFormat df = new DecimalFormat("000000");
	/**
	 * Taken from the last stored UserInfo; it is null when none exists, and getCode then inserts
	 * the text "null".
	 */
	private String userCode = "";
	private List<String> codeList = new ArrayList<>();
	/**
	 * Row index set only by a note tap; the note dialog's confirm and callBackPath both write to
	 * this row, and it starts at 0.
	 */
	private int Position;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound during that call.
	 */
	private ViewHolder vh;
	/**
	 * One dialog reused for every row, built in the constructor around etCustomCause.
	 */
	private AlertDialog dialog;
	private EditText etCustomCause;
	private static final int SUBMIT_TO_SERVER = 666;
	/**
	 * OperateDbTask code: rewrite the current rows in the background, with no progress dialog and
	 * no list replacement.
	 */
	private static final int existCode = 0x0002;
	/**
	 * OperateDbTask code: rewrite the current rows, then query the given day's records and show
	 * them.
	 */
	private static final int evaluateDayQueryCode = 0x0004;
	/**
	 * When true, rows show the delete toggle in place of the submit checkbox.
	 */
	private boolean deleteView = false;
	/**
	 * Filled by showDeleteView case 117 with rows whose status is 1715 and consumed by that
	 * dialog's confirm button.
	 */
	private List<CheckClassMark> deleteList = new ArrayList<>();
	/**
	 * Used as a filter in the reload query and as the prefix in getContent.
	 */
	private String itemCode;
	private AlertDialog deleteDialog;
	private String gradeCode;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				default:
					break;
			}
		}
	};

	/**
	 * Stores the list, reads the counter preferences and user code, and builds the note dialog
	 * whose confirm copies the typed text into the row at Position.
	 */
	public TeacherCheckHistoryLocalAdapter(Activity context, List<CheckClassMark> data) {
		recordRoomCheckClassMarkList = data;
		mContext = context;
		this.functionLabel = functionLabel;
		codePreferences = mContext.getSharedPreferences("recordCountPrefer", Context.MODE_PRIVATE);
		userCode = getUserCode();
		mInflater = LayoutInflater.from(context);
		etCustomCause = new EditText(mContext);
		dialog = new AlertDialog.Builder(mContext).setMessage("自定义原因").setView(etCustomCause).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dealCustomCause();
				dialog.dismiss();
			}
		}).create();
	}

	/**
	 * Same as the other constructor but also sets gradeCode, which the day reload query filters
	 * on.
	 */
	public TeacherCheckHistoryLocalAdapter(Activity context, List<CheckClassMark> recordRoomCheckRoomMark, String gradeCode) {
		recordRoomCheckClassMarkList = recordRoomCheckRoomMark;
		mContext = context;
		this.functionLabel = functionLabel;
		this.gradeCode = gradeCode;
		codePreferences = mContext.getSharedPreferences("recordCountPrefer", Context.MODE_PRIVATE);
		userCode = getUserCode();
		mInflater = LayoutInflater.from(context);
		etCustomCause = new EditText(mContext);
		dialog = new AlertDialog.Builder(mContext).setMessage("自定义原因").setView(etCustomCause).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dealCustomCause();
				dialog.dismiss();
			}
		}).create();
	}

	/**
	 * Replaces all rows and redraws; a null list shows as zero rows.
	 */
	public void setRecordRoomCheckClassMarkList(List<CheckClassMark> recordRoomCheckClassMarkList) {
		this.recordRoomCheckClassMarkList = recordRoomCheckClassMarkList;
		notifyDataSetChanged();
	}

	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}

	/**
	 * The size check keeps getItem(Position) from running on an empty list; clearing the editor
	 * after saving leaves it blank for the next use.
	 */
	private void dealCustomCause() {
		if (recordRoomCheckClassMarkList != null && recordRoomCheckClassMarkList.size() > 0) {
			String customCause = etCustomCause.getText().toString();
			getItem(Position).setCustomCommentText(customCause);
			etCustomCause.setText("");
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not called for it.
		return recordRoomCheckClassMarkList == null ? 0 : recordRoomCheckClassMarkList.size();
	}

	@Override
	public CheckClassMark getItem(int i) {
		// A non-null list throws IndexOutOfBoundsException for an index outside its range.
		return recordRoomCheckClassMarkList == null ? null : recordRoomCheckClassMarkList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Every call rebinds all widgets and listeners, because a recycled row still carries the state
	 * and listeners of whatever position it showed before.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		if (recordRoomCheckClassMarkList != null && recordRoomCheckClassMarkList.size() >= 1) {
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.check_list_item, viewGroup, false);
				convertView.setTag(vh);
			}
			// Views are looked up again on each call, so the holder always matches the widgets of
			// this convertView.
			vh = (ViewHolder) convertView.getTag();
			vh.tvClsName = convertView.findViewById(R.id.tv_cls_name);
			vh.tvNote = convertView.findViewById(R.id.tv_note);
			vh.spinner = convertView.findViewById(R.id.MultiSpinner);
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
			vh.ivDelete.setOnClickListener(null);
			// Each tap flips the row between 1715 and 1716; any other status is left unchanged, so
			// taps have no effect until setDeleteView or showDeleteView set one of the two.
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
			//设置删除状态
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
			// Records the row and preloads its existing custom text before showing the shared
			// dialog, so confirm edits this row.
			vh.tvNote.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Position = position;
					L.e("position----->" + position);
					String customText = getItem(position).getCustomCommentText();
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
			// The image path is a local file loaded by Glide; with no path the placeholder image
			// is shown.
			if (!TextUtils.isEmpty(getItem(position).getImgSrc())) {
				Glide.with(mContext).load(new File(recordRoomCheckClassMarkList.get(position).getImgSrc())).into(vh.ivShow);
			} else {
				vh.ivShow.setImageResource(R.drawable.update_image);
			}
			getItem(position).setClsName(getItem(position).getClsName());
			//防止RadioGroup显示错乱
			vh.rg.setOnCheckedChangeListener(null);
			// Level 5 maps to A and 6 to B, both clearing commentText and hiding the spinner; 7
			// maps to C and leaves the spinner as it is; any other level, such as 9 from
			// changeStatus(4), clears the selection.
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

			// A user choice stores 5, 6 or 7 and redraws, which reruns the mapping above, so
			// picking A or B also clears commentText.
			vh.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					CheckClassMark item = getItem(position);
					if (item == null) {
						return;
					}
					switch (checkedId) {
						case R.id.rb_A:
							recordRoomCheckClassMarkList.get(position).setLevel(5);
							notifyDataSetChanged();
							break;
						case R.id.rb_B:
							recordRoomCheckClassMarkList.get(position).setLevel(6);
							notifyDataSetChanged();
							break;
						case R.id.rb_C:
							recordRoomCheckClassMarkList.get(position).setLevel(7);
							notifyDataSetChanged();
							break;
					}
				}
			});
			//防止cb显示错乱
			vh.cb.setOnCheckedChangeListener(null);
			if (getItem(position).getType() == 1) {
				vh.cb.setChecked(true);
			} else {
				vh.cb.setChecked(false);
			}
			vh.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Ticking stores type 1 and unticking stores 2, so only ticked rows are
					// submitted.
					if (isChecked) {
						getItem(position).setType(1);
					} else {
						getItem(position).setType(2);
					}
					notifyDataSetChanged();
				}
			});
		} else {
			return null;
		}
		return convertView;
	}

	public void destroy(boolean isQueryEvaluateDay) {
	}

	/**
	 * Stores the path on the row at Position, i.e. the row whose note was tapped most recently, or
	 * row 0 if none was.
	 */
	@Override
	public void callBackPath(String path) {
		L.e("-callBackPath--------->" + path);
		L.e("--Position------------->" + Position);
		recordRoomCheckClassMarkList.get(Position).setImgSrc(path);
		notifyDataSetChanged();
	}

	@Override
	public void changeStatus(int status) {
		if (recordRoomCheckClassMarkList == null || recordRoomCheckClassMarkList.size() < 1) {
			return;
		}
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
					recordRoomCheckClassMarkList.get(i).setCommentText(null);
					recordRoomCheckClassMarkList.get(i).setCustomCommentText(null);
					recordRoomCheckClassMarkList.get(i).setImgSrc(null);
				}
				break;
		}
		notifyDataSetChanged();
	}

	@Override
	public void submit(String evaluateDay) {
		// Cleared first so rows picked by an earlier call are not carried over.
		submitCheckClsMarkList.clear();
		if (recordRoomCheckClassMarkList == null || recordRoomCheckClassMarkList.size() <= 0) {
			return;
		}
		//需要提交信息
		for (int i = 0; i < recordRoomCheckClassMarkList.size(); i++) {
			if (recordRoomCheckClassMarkList.get(i).getType() == 1) {
				submitCheckClsMarkList.add(recordRoomCheckClassMarkList.get(i));
			}
		}
		//提交动作
		String submitTime = getCurrentTime();
		int count = 0;
		StringBuilder sb = new StringBuilder();
		if (submitCheckClsMarkList.size() > 0) {
			for (int i = 0; i < submitCheckClsMarkList.size(); i++) {
				// Null entries are skipped, so count can be smaller than the number of collected
				// rows.
				if (submitCheckClsMarkList.get(i) != null) {
					submitCheckClsMarkList.get(i).setSubmitTime(submitTime);
					sb.append(submitCheckClsMarkList.get(i).getClsName()).append("  ");
					count++;
				}
			}
			int e = 0;
			for (CheckClassMark cr : submitCheckClsMarkList) {
				if (cr != null) {
					// LitePal's update(id) writes the changed fields into the existing row with
					// this id; the rows are saved before the summary dialog appears.
					cr.update(cr.getId());
					L.e("-----" + (++e));
				}
			}
			new AlertDialog.Builder(mContext).setTitle("检查记录提交").setPositiveButton("确定", this).setNegativeButton("取消", this).setMessage(" 共  " + count + "  条检查记录：\n" + sb.toString()).show();
		} else {
			Toast.makeText(mContext, "请勾选要提交的班级", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	private String getCurrentTime() {
		// The time pattern includes the weekday and the AM/PM marker, and TimeUtil formats it with
		// the current time.
		return TimeUtil.getTimeByFormat("MM-dd HH:mm:ss E a");
	}


	/**
	 * Reads the counter with a default of 1 and increments it before use, so the first code ends
	 * in "000002"; the code is today's yyyyMMdd, then userCode, then the padded counter, and
	 * commit() saves the new value synchronously.
	 */
	private String getCode() {
		/**
		 * 编码规则：当天日期(yyyyMMdd) + 用户编号 + 六位记录序号
		 */
		long recordCount = codePreferences.getLong("recordCount", 1);
		++recordCount;
		String code = TimeUtil.getTimeByFormat("yyyyMMdd") + userCode + df.format(recordCount);
		codePreferences.edit().putLong("recordCount", recordCount).commit();
		return code;
	}

	private String getUserCode() {
		// Uses the last UserInfo row in LitePal storage; with none stored the result is null.
		UserInfo userInfo = DataSupport.findLast(UserInfo.class);
		return userInfo == null ? null : userInfo.getUserCode();
	}

	/**
	 * Fills the options from TeacherCheckActivity.commentList; for level-7 rows it splits
	 * evaluateCode on '*' and pre-checks those entries, e.g. "a*b" checks a and b.
	 */
	private void initMultiSpinner(MultiSpinner sp, int position) {
		sp.setDataList(TeacherCheckActivity.commentList);
		if (getItem(position).getLevel() == 7) {
			String getEvaluateCode = getItem(position).getEvaluateCode();
			if (!TextUtils.isEmpty(getEvaluateCode)) {
				String[] codes = getEvaluateCode.split("\\*");
				// codeList is a shared field, so it is cleared before each fill to drop another
				// row's codes.
				codeList.clear();
				Collections.addAll(codeList, codes);
				sp.setCheckedDataList(codeList);
			}
		}
	}

	class ViewHolder {
		TextView tvClsName, tvNote;
		MultiSpinner spinner;
		ImageView ivShow;
		RadioGroup rg;
		RadioButton rbA, rbB, rbC;
		CheckBox cb;
		ImageView ivDelete;
	}

	/**
	 * Also resets every row to 1716 (unmarked); with an empty list the mode still changes but no
	 * redraw happens.
	 */
	public void setDeleteView(boolean deleteView) {
		this.deleteView = deleteView;
		if (recordRoomCheckClassMarkList == null || recordRoomCheckClassMarkList.size() <= 0) {
			return;
		}
		for (CheckClassMark mark : recordRoomCheckClassMarkList) {
			mark.setDeleteStatus(1716);
		}
		notifyDataSetChanged();
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	@Override
	public void showDeleteView(int deleteStatus, final String evaluateDay) {
		switch (deleteStatus) {
			case 115:
				if (recordRoomCheckClassMarkList == null || recordRoomCheckClassMarkList.size() <= 0) {
					return;
				}
				for (CheckClassMark m : recordRoomCheckClassMarkList) {
					m.setDeleteStatus(1715);
				}
				notifyDataSetChanged();
				break;
			case 116:
				deleteView = false;
				if (recordRoomCheckClassMarkList == null || recordRoomCheckClassMarkList.size() <= 0) {
					return;
				}
				for (CheckClassMark mark : recordRoomCheckClassMarkList) {
					mark.setDeleteStatus(1716);
				}
				notifyDataSetChanged();
				break;
			case 117:
				// Only rows at 1715 are collected; if none are marked, it returns without showing
				// a dialog.
				StringBuilder deleteInfo = new StringBuilder();
				if (recordRoomCheckClassMarkList == null || recordRoomCheckClassMarkList.size() <= 0) {
					return;
				}
				deleteList.clear();
				for (int i = 0; i < recordRoomCheckClassMarkList.size(); i++) {
					CheckClassMark m = recordRoomCheckClassMarkList.get(i);
					if (m.getDeleteStatus() == 1715) {
						deleteList.add(m);
						deleteInfo.append(m.getClsName()).append(" ");
					}
				}
				if (deleteList.size() <= 0) {
					return;
				}
				try {
					deleteDialog = new AlertDialog.Builder(mContext).setTitle("将有 " + deleteList.size() + " 条记录会被删除").setMessage(deleteInfo.toString()).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deleteDialog.dismiss();
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Deletes each marked row's renamed image file and database row, then
							// reloads the day's records in the background, and the reload replaces
							// the shown list.
							for (int i = 0; i < deleteList.size(); i++) {
								deleteFile(deleteList.get(i).getImgRename());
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
				break;
			case 118:
				deleteView = true;
				notifyDataSetChanged();
				break;
		}
	}

	/**
	 * True rewrites every row synchronously on the caller's thread; false does the same writes
	 * through OperateDbTask off the main thread.
	 */
	private void update(boolean isQueryEvaluateDay) {
		if (isQueryEvaluateDay) {
			//更新所有记录
			if (recordRoomCheckClassMarkList != null && recordRoomCheckClassMarkList.size() > 0) {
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
	 * Runs database work in doInBackground; every code other than existCode shows a non-cancelable
	 * spinner dialog from onPreExecute until onPostExecute.
	 */
	private class OperateDbTask extends AsyncTask<String, Void, List<CheckClassMark>> {
		private AlertDialog progress;
		private int operateDbCode;

		OperateDbTask(int opDbCode) {
			this.operateDbCode = opDbCode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (operateDbCode != existCode) {
				progress = new AlertDialog.Builder(mContext).setView(new ProgressBar(mContext)).setCancelable(false).create();
				progress.show();
			}
		}

		@Override
		protected List<CheckClassMark> doInBackground(String... params) {
			// Stays null for existCode, since that case only writes.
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
				case evaluateDayQueryCode:
					// 删除选中之后显示
					L.e("--  String  params...--" + params[0]);
					if (recordRoomCheckClassMarkList != null && recordRoomCheckClassMarkList.size() > 0) {
						for (CheckClassMark cr : recordRoomCheckClassMarkList) {
							if (cr != null) {
								cr.update(cr.getId());
							}
						}
					}
					// Current rows are written first so the reload reflects unsaved edits; the
					// query keeps that day's rows with submitstatus "1", modelid "2" and the
					// current itemCode and gradeCode, newest id first.
					recordRoomCheckClassMark = DataSupport.select("*").where("evaluateday = ? and submitstatus = ? and modelid = ? and functioncode = ? and gradecode = ?", params[0], "1", "2", itemCode, gradeCode).order("id desc").find(CheckClassMark.class);
					L.e("----------size----" + recordRoomCheckClassMark.size());
					break;
			}
			return recordRoomCheckClassMark;
		}

		@Override
		protected void onPostExecute(List<CheckClassMark> list) {
			super.onPostExecute(list);
			if (progress != null) {
				progress.dismiss();
			}
			L.e("--  OperateDbTask  end...--" + operateDbCode);
			switch (operateDbCode) {
				// existCode (2) matches neither case, so its null result never replaces the list;
				// only the day query result is applied.
				case 1:
					setRecordRoomCheckClassMarkList(list);
					break;
				case evaluateDayQueryCode:
					setRecordRoomCheckClassMarkList(list);
					break;
			}
		}
	}

	private String getContent(String option) {
		StringBuilder sb = new StringBuilder();
		// For itemCode "X" and option "3" the result is "X01*3*0|".
		sb.append(itemCode).append("01").append("*").append(option).append("*").append("0").append("|");
		return sb.toString();
	}

	private String getSubmitTimeDate() {
		// The full date and time, unlike the short display format used by getCurrentTime.
		return TimeUtil.getTimeByFormat("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * Posts a multipart form through the shared client; the file part, named "filename", is added
	 * only for an existing regular file.
	 */
	private void uploadCheckClsInfo(String path) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		try {
			L.e("  path  ->" + path);
			File file = new File(path);
			//检查文件是否存在
			if (file.exists() && file.isFile()) {
				String fileName = file.getName();
				RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
				builder.addFormDataPart("filename", fileName, fileBody);
				L.e("----file.length()--" + file.length());
			}
			builder.setType(MultipartBody.FORM);
			String uploadPicUrl = MyApp.UploadUrl;
			L.e("------发布图片地址---uploadPicUrl-->" + uploadPicUrl);
			// With no file part, OkHttp refuses to build an empty multipart body; the catch below
			// absorbs that, and no request is sent.
			MultipartBody body = builder.build();
			Request request = new Request.Builder().url(uploadPicUrl).post(body).build();
			// enqueue returns at once; the callbacks run on OkHttp's background thread and only
			// log the outcome.
			mClient.newCall(request).enqueue(new okhttp3.Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					L.e("===>>>>>", "上传失败");
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					L.e("===>>>>>", "上传成功");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void deleteFile(String path) {
		// Null or empty paths are ignored, and only an existing regular file is removed.
		if (TextUtils.isEmpty(path)) {
			return;
		}
		File f = new File(path);
		if (f.isFile() && f.exists()) {
			f.delete();
			L.e(" file.delete()  ");
		}
	}
}
