/*
 * Shows a pull-to-refresh list of records filtered by two switches and by the modelId passed in
 * the launching intent. onCreate binds the views, then initView builds the MVCUltraHelper, gives
 * it a data source for the current switch state and starts the first load. initClick then hooks up
 * the list and both switches, and each switch change rebuilds the data source and reloads. Tapping
 * a row remembers its position and opens the detail screen. If the static isRefresh flag is set
 * when this screen resumes, that row is patched in place from now_statusId and now_note.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.StudentNormal.Adapter.StudentNormalListAdapter;
import com.eldalor.StudentNormal.Common.StudentNormalServerResult;
import com.eldalor.StudentNormal.DataSource.StudentNormalServerListDataSource;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.refresh.Helper.MVCUltraHelper;
import com.eldalor.activity.studentsEvaluate.refresh.mvc.MVCHelper;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.util.DateUtil;
import com.rey.material.widget.Switch;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.Date;
import java.util.List;

public class StudentNormalServerListActivity extends Activity {


    @Bind(R.id.quality_list_lv)
    ListView qualityListLv;
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.switch_left)
    Switch switchLeft;
    @Bind(R.id.switch_right)
    Switch switchRight;

    @Bind(R.id.server_tv1)
    TextView serverTv1;
    @Bind(R.id.server_tv2)
    TextView serverTv2;

    private MVCHelper<List<StudentNormalServerResult.DataListEntity>> mvcHelper;
    StudentNormalListAdapter studentNormalListAdapter;
    /**
     * Holds the right switch state: true while the switch is off, which gives week status 0, and
     * false while it is on, which gives 1.
     */
    boolean isAll = true;
    boolean isCheck = true;      //左侧开关未打开时为 true
    private String modelId;
    /**
     * Index of the last tapped row, null until a row is tapped; onResume uses it to choose which
     * entry to patch.
     */
    private Integer changePosition;
    List<StudentNormalServerResult.DataListEntity> list;

    /**
     * These are static, so their values outlive this instance and can be set before onResume runs;
     * onResume reads all three and clears isRefresh once it has used them.
     */
    public static String now_statusId = "";
    public static String now_note = "";
    public static boolean isRefresh = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_normal_server_list);
        ButterKnife.bind(this);
        initView();
        initClick();

    }

    private void initView() {

        Bundle bundle = getIntent().getExtras();
        String name = bundle.getString("name");
        titleText.setText(name);
        modelId = bundle.getString("modelId");

        // modelId "51" gets its own pair of labels here and, in getStatusId, the reverse status
        // mapping from every other model.
        if ("51".equals(modelId)) {
            serverTv1.setText(R.string.no_complaint);
            serverTv2.setText(R.string.complaint);
        } else {
            serverTv1.setText(getString(R.string.unchecked));
            serverTv2.setText(getString(R.string.checked));
        }


        PtrClassicFrameLayout mPtrFrameLayout = findViewById(R.id.rotate_header_list_view_frame);
        mvcHelper = new MVCUltraHelper<>(mPtrFrameLayout);

        mvcHelper.setDataSource(new StudentNormalServerListDataSource(getStatusId(), getWeekStatusID()));
        studentNormalListAdapter = new StudentNormalListAdapter(this);
        mvcHelper.setAdapter(studentNormalListAdapter);
        // list is taken from the adapter after the first refresh has started; row taps and
        // onResume both index into it by position.
        mvcHelper.refresh();
        list = studentNormalListAdapter.getData();

        backButton.setBackgroundResource(R.drawable.icon_back);


    }

    private void initClick() {
        qualityListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is stored so that onResume can later apply the detail
                // screen's result to this same row.
                StudentNormalServerResult.DataListEntity dataListEntity = list.get(position);
                changePosition = position;
                startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), StudentNormalDetailActivity.class).putExtra("detail", dataListEntity).putExtra("modelId", modelId));
                overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
            }
        });
        switchLeft.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                if (checked) {
                    LogUtil.e("选中");
                    isCheck = false;
                } else {
                    LogUtil.e("未选中");
                    isCheck = true;
                }
                // Both switches go through refreshData, so each toggle runs a fresh query that
                // uses both current filters.
                refreshData();
            }
        });

        switchRight.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                if (checked) {
                    LogUtil.e("选中");
                    isAll = false;
                } else {
                    LogUtil.e("未选中");
                    isAll = true;
                }

                refreshData();
            }
        });
    }

    @OnClick(R.id.back_button)
    void clickBackButton() {
        finish();
    }

    private void refreshData() {
        // The status and week ids are passed to the data source constructor, so each change builds
        // a new source instead of updating the old one.
        mvcHelper.setDataSource(new StudentNormalServerListDataSource(getStatusId(), getWeekStatusID()));
        mvcHelper.refresh();
    }

    private int getStatusId52() {

        int id = 0;
        if (!isCheck) {
            LogUtil.e(getString(R.string.checked));
            id = 0;

        } else {
            LogUtil.e(getString(R.string.unchecked));
            id = 1;
        }
        return id;
    }

    /**
     * Maps isCheck to a status id, inverted for model "51". With the left switch off (isCheck
     * true), model "51" gets 0 and any other model gets 1; with the switch on, they get 1 and 0.
     */
    private int getStatusId() {

        if ("51".equals(modelId)) return getStatusId51();
        else return getStatusId52();

    }

    private int getStatusId51() {
        int id = 0;
        if (isCheck) {
            LogUtil.e(getString(R.string.checked));
            id = 0;

        } else {
            LogUtil.e(getString(R.string.unchecked));
            id = 1;
        }
        return id;
    }

    private int getWeekStatusID() {
        return isAll ? 0 : 1;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvcHelper.destory();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Drops a pending update that has no valid row to land on, for example changePosition 5
        // when the reloaded list holds 3 entries, or when no row has been tapped yet.
        if (isRefresh && (changePosition == null || changePosition >= list.size())) {
            isRefresh = false;
        }
        if (isRefresh) {
            list.get(changePosition).setStatusID(now_statusId);
            // Status "3" fills the audit fields and any other status fills the appeal fields. Both
            // branches stamp the current user's code and name and the current local time,
            // formatted as yyyy-MM-dd HH:mm:ss.
            if ("3".equals(now_statusId)) {
                list.get(changePosition).setAuditedIdea(now_note);


                list.get(changePosition).setAuditedID(MyApp.userInfo.getUserCode());
                list.get(changePosition).setAuditedName(MyApp.userInfo.getUserName());
                list.get(changePosition).setAuditedDate(DateUtil.date2string(new Date(), "yyyy-MM-dd HH:mm:ss"));

            } else {
                list.get(changePosition).setAppealedIdea(now_note);


                list.get(changePosition).setAppealedID(MyApp.userInfo.getUserCode());
                list.get(changePosition).setAppealedName(MyApp.userInfo.getUserName());
                list.get(changePosition).setAppealedDate(DateUtil.date2string(new Date(), "yyyy-MM-dd HH:mm:ss"));

            }


            // Only the one row is edited, with no new query. Clearing isRefresh keeps the next
            // resume from applying the same update twice.
            studentNormalListAdapter.notifyDataSetChanged();
            isRefresh = false;
        }
    }
}
