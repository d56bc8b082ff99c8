/*
 * Shows the school check home screen as up to three grids of check items and opens a different
 * screen for each item type. onCreate binds views and sets the click listeners, then starts a
 * worker thread. The thread refreshes the locally stored item list from the service when needed,
 * reads it back and posts it to a handler on the main thread. The handler rebuilds the grid lists
 * and adapters. onResume reloads from the database alone when the static isNeedRefresh flag is
 * set. Each load also rebuilds the static checkItemList from items whose model id is "2".
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.StudentNormal.Adapter.StudentNormalGridViewAdapter;
import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex2ListEntity;
import com.eldalor.StudentNormal.Common.GetClassEvaluateIndex2ListResult;
import com.eldalor.StudentNormal.Service.GetClassEvaluateIndex2ListService;
import com.eldalor.StudentNormal.ServiceImpl.GetClassEvaluateIndex2ListServiceImpl;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.SystemDB;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;
import com.eldalor.common.CheckItem;
import com.eldalor.log.L;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class StudentNormalHomeActivity extends Activity {

	@Bind(R.id.back_button)
	ImageView backButton;
	@Bind(R.id.titleText)
	TextView titleText;

	@Bind(R.id.home_function)
	GridView homeFunction;
	@Bind(R.id.home_function2)
	GridView homeFunction2;
	@Bind(R.id.home_function3)
	GridView homeFunction3;

	@Bind(R.id.selection_three)
	TextView selectionThree;
	@Bind(R.id.selection_two)
	TextView selectionTwo;

	private GetClassEvaluateIndex2ListService getClassEvaluateIndex2ListService;
	private StudentNormalGridViewAdapter gridViewAdapter;
	private StudentNormalGridViewAdapter gridViewAdapter2;
	private StudentNormalGridViewAdapter gridViewAdapter3;

	/**
	 * Read and reset only in onResume; setting it to true makes the next resume reload the grids
	 * from the database without a network call.
	 */
	public static boolean isNeedRefresh = false;
	/**
	 * Created in initData on the main thread, so its messages are handled on the main thread even
	 * when sent from the worker thread.
	 */
	private GetQualityEvaluateIndex2ListHandler getQualityEvaluateIndex2ListHandler;

	/**
	 * Backing list for the first grid; it is cleared and refilled on each successful load, and the
	 * click listener indexes into it by grid position.
	 */
	private List<GetClassEvaluateIndex2ListEntity> listEntities;
	private List<GetClassEvaluateIndex2ListEntity> listEntities2;
	private List<GetClassEvaluateIndex2ListEntity> listEntities3;

	private SystemDB mSystemDB;

	/**
	 * Static and shared, so it outlives this activity; each load clears it and adds a CheckItem
	 * (name, code) for every entry whose model id is "2".
	 */
	public static List<CheckItem> checkItemList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_normal_home);
		// Views must be bound before initView, which dereferences the bound fields.
		ButterKnife.bind(this);
		initView();
		initData();
	}

	private void initData() {
		listEntities = new ArrayList<>();
		listEntities2 = new ArrayList<>();
		listEntities3 = new ArrayList<>();
		getClassEvaluateIndex2ListService = new GetClassEvaluateIndex2ListServiceImpl();
		// The handler must exist before the thread starts, because the thread sends its result to
		// this field.
		getQualityEvaluateIndex2ListHandler = new GetQualityEvaluateIndex2ListHandler();
		// When this is null, the worker thread skips the per-user cache check and only fills an
		// empty database.
		mSystemDB = SystemDB.findFirst(SystemDB.class);
		new GetQualityEvaluateIndex2ListThread().start();
	}

	private void initView() {
		titleText.setText("学校常规检查");
		backButton.setBackgroundResource(R.drawable.icon_back);

		homeFunction.setSelector(new ColorDrawable(Color.TRANSPARENT));
		homeFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listEntities != null) {
					// The adapter's selection is updated first so the tapped cell is redrawn as
					// selected before the next screen opens.
					gridViewAdapter.setSeclection(position);
					gridViewAdapter.notifyDataSetChanged();
					GetClassEvaluateIndex2ListEntity getClassEvaluateIndex2ListEntity = StudentNormalHomeActivity.this.listEntities.get(position);
					String modelId = getClassEvaluateIndex2ListEntity.getModelID();
					String getCode = getClassEvaluateIndex2ListEntity.getCode();
					String getName = getClassEvaluateIndex2ListEntity.getName();
					String getParentCode = getClassEvaluateIndex2ListEntity.getParentCode();
					String getParentName = getClassEvaluateIndex2ListEntity.getParentName();
					L.e("-- modelId --" + modelId);
					L.e("-- getCode --" + getCode);
					L.e("-- getName --" + getName);
					L.e("-- getParentCode --" + getParentCode);
					L.e("-- getParentName --" + getParentName);

					// The model id picks the target screen: "2" opens TeacherCheckActivity, "51"
					// and "52" open the server list, "1" opens the dorm room check, and "17120"
					// opens the local history. Any other id only highlights the cell.
					if ("2".equals(modelId)) {
						StudentNormalHomeActivity.this.startActivity(IntentUtil.getLauncherIntent().setClass(StudentNormalHomeActivity.this.getApplicationContext(), TeacherCheckActivity.class).putExtra("name", getClassEvaluateIndex2ListEntity.getName()).putExtra("code", getClassEvaluateIndex2ListEntity.getCode()).putExtra("modelId", modelId));
						overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
					} else if ("51".equals(modelId)) {
						StudentNormalHomeActivity.this.startActivity(IntentUtil.getLauncherIntent().setClass(StudentNormalHomeActivity.this.getApplicationContext(), StudentNormalServerListActivity.class).putExtra("name", getClassEvaluateIndex2ListEntity.getName()).putExtra("code", getClassEvaluateIndex2ListEntity.getCode()).putExtra("modelId", modelId));
						overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
					} else if ("52".equals(modelId)) {
						StudentNormalHomeActivity.this.startActivity(IntentUtil.getLauncherIntent().setClass(StudentNormalHomeActivity.this.getApplicationContext(), StudentNormalServerListActivity.class).putExtra("name", getClassEvaluateIndex2ListEntity.getName()).putExtra("code", getClassEvaluateIndex2ListEntity.getCode()).putExtra("modelId", modelId));
						overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
					} else if ("1".equals(modelId)) {
						StudentNormalHomeActivity.this.startActivity(IntentUtil.getLauncherIntent().setClass(StudentNormalHomeActivity.this.getApplicationContext(), DormRoomCheckActivity.class).putExtra("name", getClassEvaluateIndex2ListEntity.getName()).putExtra("code", getClassEvaluateIndex2ListEntity.getCode()).putExtra("modelId", modelId));
						overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
					} else if ("17120".equals(modelId)) {
						// The "17120" entry is built locally in the handler with no code, so a
						// fixed code and model id "2" are passed in place of its own values.
						StudentNormalHomeActivity.this.startActivity(IntentUtil.getLauncherIntent().setClass(StudentNormalHomeActivity.this.getApplicationContext(), TeacherCheckHistoryLocalActivity.class).putExtra("name", getClassEvaluateIndex2ListEntity.getName()).putExtra("code", "61010510060104").putExtra("modelId", "2"));
						overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
					}
				}
			}
		});
		homeFunction2.setSelector(new ColorDrawable(Color.TRANSPARENT));
		homeFunction2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listEntities2 != null) {
					gridViewAdapter2.setSeclection(position);
					gridViewAdapter2.notifyDataSetChanged();
					GetClassEvaluateIndex2ListEntity getClassEvaluateIndex2ListEntity = StudentNormalHomeActivity.this.listEntities2.get(position);
					String modelId = getClassEvaluateIndex2ListEntity.getModelID();
					L.e(modelId);
					if ("2".equals(modelId)) {
						// In this grid, model id "2" opens StudentNormal1Activity, unlike the
						// first grid.
						StudentNormalHomeActivity.this.startActivity(IntentUtil.getLauncherIntent().setClass(StudentNormalHomeActivity.this.getApplicationContext(), StudentNormal1Activity.class).putExtra("name", getClassEvaluateIndex2ListEntity.getName()).putExtra("code", getClassEvaluateIndex2ListEntity.getCode()).putExtra("modelId", modelId));
						StudentNormalHomeActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
					} else if ("51".equals(modelId)) {
						StudentNormalHomeActivity.this.startActivity(IntentUtil.getLauncherIntent().setClass(StudentNormalHomeActivity.this.getApplicationContext(), StudentNormalServerListActivity.class).putExtra("name", getClassEvaluateIndex2ListEntity.getName()).putExtra("code", getClassEvaluateIndex2ListEntity.getCode()).putExtra("modelId", modelId));
						StudentNormalHomeActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
					} else if ("52".equals(modelId)) {
						StudentNormalHomeActivity.this.startActivity(IntentUtil.getLauncherIntent().setClass(StudentNormalHomeActivity.this.getApplicationContext(), StudentNormalServerListActivity.class).putExtra("name", getClassEvaluateIndex2ListEntity.getName()).putExtra("code", getClassEvaluateIndex2ListEntity.getCode()).putExtra("modelId", modelId));
						StudentNormalHomeActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
					}
				}
			}
		});
		homeFunction3.setSelector(new ColorDrawable(Color.TRANSPARENT));
		homeFunction3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every item in this grid opens the settings screen; the handler adds its only
				// entry, the settings entry, for user type "1".
				if (listEntities3 != null) {
					gridViewAdapter3.setSeclection(position);
					gridViewAdapter3.notifyDataSetChanged();
					StudentNormalHomeActivity.this.startActivity(IntentUtil.getLauncherIntent().setClass(StudentNormalHomeActivity.this.getApplicationContext(), StudentNormalSettingActivity.class));
					StudentNormalHomeActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
				}
			}
		});
	}

	@OnClick(R.id.back_button)
	void back() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the bound view fields; a handler message already queued can still arrive after
		// this.
		ButterKnife.unbind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This reload runs on the main thread and reads only the database; it sends the same
		// message shape as the worker thread, so the handler takes the same path.
		if (isNeedRefresh) {
			List<GetClassEvaluateIndex2ListEntity> listEntities = getClassEvaluateIndex2ListService.getDataFromDB();
			Message message = new Message();
			if (listEntities != null) {
				message.obj = listEntities;
				message.what = 1;
			} else {
				message.what = 0;
			}
			getQualityEvaluateIndex2ListHandler.sendMessage(message);
			isNeedRefresh = false;
		}
	}

	class GetQualityEvaluateIndex2ListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Views are unbound in onDestroy; results arriving afterwards are dropped.
			if (homeFunction == null) {
				return;
			}
			// Only what == 1 is handled; a 0 message, sent when the database returned null, leaves
			// the grids as they were.
			switch (msg.what) {
				case 1:
					List<GetClassEvaluateIndex2ListEntity> tempListEntities = (List<GetClassEvaluateIndex2ListEntity>) msg.obj;
					// listEntities3 is cleared before the settings entry is added, so a second
					// load (say, initial load then an onResume refresh) still holds exactly one
					// entry.
					if ("1".equals(MyApp.userInfo.getUserType())) {
						listEntities3.clear();
						GetClassEvaluateIndex2ListEntity mIndexListEntity = new GetClassEvaluateIndex2ListEntity();
						mIndexListEntity.setName("系统设置");
						selectionThree.setVisibility(View.VISIBLE);
						listEntities3.add(mIndexListEntity);
					}
					// With a null or empty result the first grid keeps its previous contents,
					// though its adapter is still rebuilt below.
					if (tempListEntities != null && tempListEntities.size() > 0) {
						// All three lists are cleared before refilling, so a repeated load
						// replaces items rather than appending duplicates.
						checkItemList.clear();
						listEntities.clear();
 						listEntities2.clear();
						for (int i = 0; i < tempListEntities.size(); i++) {
							listEntities.add(tempListEntities.get(i));
							if("2".equals(tempListEntities.get(i).getModelID())){
								checkItemList.add(new CheckItem(tempListEntities.get(i).getName(), tempListEntities.get(i).getCode()));
							}
						}
						// Extra entry that opens the locally stored report history
						GetClassEvaluateIndex2ListEntity checkLocal = new GetClassEvaluateIndex2ListEntity();
						checkLocal.setName("上报记录");
						checkLocal.setModelID("17120");
						// The history entry always goes last, so with three loaded items the first
						// grid shows four cells and position 3 opens the history.
						listEntities.add(checkLocal);
					}
					if (listEntities2 != null && listEntities2.size() > 0) {
						selectionTwo.setVisibility(View.VISIBLE);
						gridViewAdapter2 = new StudentNormalGridViewAdapter(StudentNormalHomeActivity.this, listEntities2);
						homeFunction2.setAdapter(gridViewAdapter2);
					}
					// New adapters are created on every load, which drops any earlier selection
					// highlight.
					gridViewAdapter = new StudentNormalGridViewAdapter(StudentNormalHomeActivity.this, listEntities);
					gridViewAdapter3 = new StudentNormalGridViewAdapter(StudentNormalHomeActivity.this, listEntities3);
					homeFunction.setAdapter(gridViewAdapter);
					homeFunction3.setAdapter(gridViewAdapter3);
					break;
			}
		}
	}

	class GetQualityEvaluateIndex2ListThread extends Thread {
		@Override
		public void run() {
			super.run();
			// The cached list is refetched when the stored record belongs to a different user code
			// or is marked unavailable (available == 0).
			if (mSystemDB != null) {
				// The record is marked available for the current user only after a non-null result
				// is saved; a failed fetch leaves it unchanged, so the next start retries.
				if (!mSystemDB.getUserCode().equals(MyApp.userInfo.getUserCode()) || mSystemDB.getAvailable() == 0) {
					LinkedHashMap map = new LinkedHashMap();
					map.put("rootCode", MyApp.userInfo.getRootCode());
					map.put("userCode", MyApp.userInfo.getUserCode());
					map.put("userType", MyApp.userInfo.getUserType());
					GetClassEvaluateIndex2ListResult indexList = getClassEvaluateIndex2ListService.parseData(map);
					if (indexList != null) {
						getClassEvaluateIndex2ListService.saveDataToDB(indexList);
						mSystemDB.setUserCode(MyApp.userInfo.getUserCode());
						mSystemDB.setAvailable(1);
						mSystemDB.updateAll();
					}
				}
			}

			// The database is always the source of the posted list, whether or not a fetch
			// happened above.
			List<GetClassEvaluateIndex2ListEntity> listEntities = getClassEvaluateIndex2ListService.getDataFromDB();

			// An empty database triggers one more fetch and a reread; if that fetch returns null,
			// the empty or null list read here is posted as is.
			if (listEntities == null || listEntities.size() == 0) {
				LinkedHashMap map = new LinkedHashMap();
				map.put("rootCode", MyApp.userInfo.getRootCode());
				map.put("userCode", MyApp.userInfo.getUserCode());
				map.put("userType", MyApp.userInfo.getUserType());
				GetClassEvaluateIndex2ListResult indexList = getClassEvaluateIndex2ListService.parseData(map);
				if (indexList != null) {
					getClassEvaluateIndex2ListService.saveDataToDB(indexList);
					listEntities = getClassEvaluateIndex2ListService.getDataFromDB();
				}
			}

			// A null list becomes what 0 and a non-null list, even an empty one, becomes what 1
			// carrying the list.
			Message message = new Message();
			if (listEntities != null) {
				message.obj = listEntities;
				message.what = 1;
			} else {
				message.what = 0;
			}
			// sendMessage from this worker thread queues the message for the main-thread handler,
			// which does all view updates.
			getQualityEvaluateIndex2ListHandler.sendMessage(message);
		}
	}
}
