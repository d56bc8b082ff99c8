/*
 * Lists the user's saved dorm room records and lets them edit, delete or upload them. initView
 * sets up a pull-to-refresh list through MVCHelper and creates the Handler that later shows
 * results. The upload button asks for confirmation and then starts SubmitToServerThread, which
 * sends each pending record to the server and posts a message. SubmitToServerHandler shows the
 * totals on the UI thread and resets the shared counters and the uploading flag.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.StudentNormal.Adapter.DormRoomDataInfoAdapter;
import com.eldalor.StudentNormal.Common.DormRoomDataInfo;
import com.eldalor.StudentNormal.DataSource.DormRootDataInfoDataSource;
import com.eldalor.StudentNormal.Service.UploadDormRoomDataService;
import com.eldalor.StudentNormal.Service.UploadDormRoomImageService;
import com.eldalor.StudentNormal.ServiceImpl.UploadDormRoomDataServiceImpl;
import com.eldalor.StudentNormal.ServiceImpl.UploadDormRoomImageServiceImpl;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.refresh.Helper.MVCUltraHelper;
import com.eldalor.activity.studentsEvaluate.refresh.mvc.MVCHelper;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.log.L;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.litepal.crud.DataSupport;

/**
 * 历史记录查询
 */

public class DormRoomHistoryActivity extends Activity implements DormRoomDataInfoAdapter.Callback {


	@Bind(R.id.back_button)
	ImageView backButton;
	@Bind(R.id.save_button)
	Button saveButton;
	@Bind(R.id.titleText)
	TextView titleText;
    @Bind(R.id.student_normal_lv)
    ListView studentNormalLv;

	private DormRoomDataInfoAdapter studentNormalDataInfoAdapter;
	private MaterialDialog mMaterialDialog;

	/**
	 * The worker thread increments these counters and the handler reads and resets them after the
	 * run.
	 */
	private int isSuccess = 0;
	private int isFail = 0;
	private int count = 0;
	/** True from the start of an upload run until its result is shown. */
	private boolean uploading = false;
	/**
	 * Set in onDestroy so a result arriving after the screen is gone shows no dialog.
	 */
	private boolean destroyed = false;

	@Bind(R.id.rotate_header_list_view_frame)
	PtrClassicFrameLayout rotateHeaderListViewFrame;

	private MVCHelper<List<DormRoomDataInfo>> mvcHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dorm_room_history);

		ButterKnife.bind(this);

		initView();


	}



	private void initView() {
		titleText.setText("记录");
		saveButton.setText("上传数据");
		backButton.setBackgroundResource(R.drawable.icon_back);
		// The handler is created here on the main thread, so handleMessage runs on the UI thread.
		// It must exist before any upload thread posts to it.
		submitToServerHandler = new SubmitToServerHandler();

		PtrClassicFrameLayout mPtrFrameLayout = findViewById(R.id.rotate_header_list_view_frame);
		// The helper is driven by the pull-to-refresh frame and fills the adapter from the data
		// source below.
		mvcHelper = new MVCUltraHelper<>(mPtrFrameLayout);
		studentNormalDataInfoAdapter = new DormRoomDataInfoAdapter(DormRoomHistoryActivity.this, this);

		mvcHelper.setDataSource(new DormRootDataInfoDataSource(""));
		mvcHelper.setAdapter(studentNormalDataInfoAdapter);
		mvcHelper.refresh();

		backButton.setBackgroundResource(R.drawable.icon_back);

	}

	@OnClick(R.id.back_button)
	void back() {
		finish();
	}

	@OnClick(R.id.save_button)
	void upload() {

		showSubmitDialog();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;

		ButterKnife.unbind(this);
	}

	/**
	 * Adapter callback: type 2 asks to delete the row, type 1 opens the editor for its code, and
	 * any other type does nothing.
	 */
	@Override
    public void click(View v, DormRoomDataInfo studentNormalDataInfo, int position, int type) {
		switch (type) {
		case 2:
		{
			showDialog(studentNormalDataInfo.getCode(),position);
			break;
		}
		case 1:
		{

			startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), DormRoomEditActivity.class)
					.putExtra("code", studentNormalDataInfo.getCode()));
			overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
		}
			break;
		}
	}

	/**
	 * Confirming deletes every stored row with this code. It then removes the item at this
	 * position from the adapter's list, so the position must still match that list.
	 */
	private void showDialog(final String code,final int position) {
		mMaterialDialog = new MaterialDialog(this).setTitle(
				"提醒").setMessage(
				"确定要删除吗？").setPositiveButton("确定",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DataSupport.deleteAll(DormRoomDataInfo.class,"code = ?", code);
						studentNormalDataInfoAdapter.getData().remove(position);
						studentNormalDataInfoAdapter.notifyDataSetChanged();
						mMaterialDialog.dismiss();

					}

				}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMaterialDialog.dismiss();
			}
		});
		mMaterialDialog.show();
	}

	private void showSubmitDialog() {
		mMaterialDialog = new MaterialDialog(this).setTitle(
				"提醒").setMessage(
				"确定上传数据吗？").setPositiveButton("确定",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The upload runs on its own thread so the server calls do not block the
						// UI. The dialog is dismissed right after the thread starts. A run still
						// going is not started again.
						if (!uploading) {
							uploading = true;
							SubmitToServerThread submitToServerThread = new SubmitToServerThread();
							submitToServerThread.start();
						}
						mMaterialDialog.dismiss();

					}

				}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMaterialDialog.dismiss();
			}
		});
		mMaterialDialog.show();
	}

	/**
	 * Runs the upload off the UI thread and reports back only through submitToServerHandler.
	 */
	class SubmitToServerThread extends Thread {
		@Override
		public void run() {
			super.run();

			// Picks only this user's records that are not yet uploaded (isUpload "0"), newest
			// submitedDate first.
			List<DormRoomDataInfo> studentInfoDBs = DataSupport.
					where(" submitedID =? and isUpload=? ",
							MyApp.userInfo.getUserCode(), "0")
					.order("submitedDate desc")
					.find(DormRoomDataInfo.class);

			UploadDormRoomDataService uploadDormRoomDataService = new UploadDormRoomDataServiceImpl();
			UploadDormRoomImageService uploadDormRoomImageService = new UploadDormRoomImageServiceImpl();
			if (studentInfoDBs != null) {
				for (DormRoomDataInfo studentNormalDataInfo: studentInfoDBs
						) {

					LogUtil.e(studentNormalDataInfo.getClass_name());
					// 上传数据到服务器
					String resultStr = uploadDormRoomDataService.
							uploadData(studentNormalDataInfo);
					// Only a reply of "1" counts as success. Any other reply, null included,
					// counts as a failure.
					if ("1".equals(resultStr)) {

						isSuccess++;
						// 更新是否上传状态为是
						studentNormalDataInfo.setIsUpload(1);
						// updateAll matches on code, so every stored row sharing this record's
						// code is marked uploaded.
						studentNormalDataInfo.updateAll("code = ?",
								studentNormalDataInfo.getCode());

						// Images are sent only after the record data was accepted.
						uploadDormRoomImageService.uploadFile(studentNormalDataInfo);
					} else {
						isFail++;
					}

				}
			}

			// For example, three pending records with two replies of "1" give isSuccess 2, isFail
			// 1 and count 3.
			count  = isFail + isSuccess;

			// The handler acts only on what == 1.
			Message message = new Message();
			message.what = 1;
			submitToServerHandler.sendMessage(message);
		}

	}

	private SubmitToServerHandler submitToServerHandler;

	class SubmitToServerHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Returning here also leaves the counters and the uploading flag as they were.
			if (destroyed) {
				return;
			}

			switch (msg.what) {
				case 1: {

					String context = "总数[" + count + "]条，成功["
							+ isSuccess + "]条，失败[" + isFail + "]条。";
					new AlertDialog.Builder(DormRoomHistoryActivity.this)
							.setTitle("上传数据结果：")
							.setMessage(context)
							.setPositiveButton("确定",
									null).show();

					L.e("总数[" + count + "]条，成功["
							+ isSuccess + "]条，失败[" + isFail + "]条。");

					// Resetting here lets the next run start from zero, and clearing uploading
					// lets the confirm button start a new run.
					count = 0;
					isSuccess = 0;
					isFail = 0;
					uploading = false;
					break;
				}
			}

		}

	}



}
