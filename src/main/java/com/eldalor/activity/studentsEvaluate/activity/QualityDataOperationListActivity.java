/*
 * Shows a pull-to-refresh list of quality data records, filtered by two switches, and opens a
 * detail screen for a tapped row. onCreate binds the views, wraps the pull-to-refresh frame in a
 * refresh helper, gives it a data source built from the two switch flags and starts the first
 * load. Each switch toggle rebuilds the data source and reloads. When the activity resumes with
 * isRefresh set, it patches the tapped row from the static now_ fields and redraws it without
 * reloading.
 */
package com.eldalor.activity.studentsEvaluate.activity;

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

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.adapter.QualityListAdapter;
import com.eldalor.activity.studentsEvaluate.common.QualityDataList;
import com.eldalor.activity.studentsEvaluate.dataSource.QualityListDataSource;
import com.eldalor.activity.studentsEvaluate.refresh.Helper.MVCUltraHelper;
import com.eldalor.activity.studentsEvaluate.refresh.mvc.MVCHelper;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.rey.material.widget.Switch;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class QualityDataOperationListActivity extends Activity{
    @Bind(R.id.quality_list_lv)
    ListView qualityListLv;
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    private MVCHelper<List<QualityDataList.DataListEntity>> mvcHelper;
    QualityListAdapter qualityListAdapter;
    List<QualityDataList.DataListEntity> list;
    @Bind(R.id.switch_left)
    Switch switchLeft;
    @Bind(R.id.switch_right)
    Switch switchRight;
    private Integer changePosition;
    /**
     * These public statics act as a hand-off into onResume. This class only reads them and resets
     * isRefresh, so some other code must set them before this activity resumes.
     */
    public static boolean isRefresh = false;
    public static String now_studentsCode = "";
    public static String now_statusId = "";
    public static String now_note = "";
    /**
     * Both flags start true, which gives IDs 0 and 0 for the first query. Each switch flips its
     * flag.
     */
    boolean isAll = true;
    boolean isCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {




        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_data_operation_list);
        ButterKnife.bind(this);
        PtrClassicFrameLayout mPtrFrameLayout = findViewById(R.id.rotate_header_list_view_frame);
        mvcHelper = new MVCUltraHelper(mPtrFrameLayout);
        mvcHelper.setDataSource(new QualityListDataSource(getStatusId(),getWeekStatusID()));
        qualityListAdapter =new QualityListAdapter(this);
        mvcHelper.setAdapter(qualityListAdapter);
        mvcHelper.refresh();
        // The adapter's data is cached once here. Row clicks and onResume index into this
        // reference, not a fresh call to getData.
        list = qualityListAdapter.getData();

        backButton.setBackgroundResource(R.drawable.icon_back);
        String name = getIntent().getExtras().getString("name");
        titleText.setText(name);


        qualityListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                QualityDataList.DataListEntity dataListEntity = list.get(position);
                // The position is saved so that onResume knows which row to patch after the detail
                // screen returns.
                changePosition = position;
                startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(),PatternDetailActivity.class).putExtra("detail", dataListEntity));
                overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);

            }
        });


        switchLeft.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                // The flag is inverted: checking the left switch sets isCheck to false, so
                // getStatusId returns 1. Unchecking it restores 0.
                if (checked) {
                    LogUtil.e("选中");
                    isCheck = false;
                    refreshData();

                } else {
                    LogUtil.e("未选中");
                    isCheck = true;
                    refreshData();
                }

            }
        });

        switchRight.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                // The right switch works the same way: checked gives isAll false, so
                // getWeekStatusID returns 1.
                if (checked) {

                    LogUtil.e("选中");
                    isAll = false;
                    refreshData();

                } else {
                    LogUtil.e("未选中");
                    isAll = true;
                    refreshData();
                }

            }
        });
    }

    @OnClick(R.id.back_button)
    void clickBackButton() {
        finish();
    }

    /**
     * A new data source is built on every toggle because the two IDs are passed in when it is
     * constructed. Changing the flags alone would not change the query.
     */
    private void refreshData(){


        mvcHelper.setDataSource(new QualityListDataSource(getStatusId(), getWeekStatusID()));
        mvcHelper.refresh();
    }

    private int getStatusId() {
        return isCheck ? 0 : 1;
    }

    private int getWeekStatusID() {
        return isAll ? 0 : 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released here because onCreate created it for this activity instance.
        mvcHelper.destory();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(isRefresh){
            LogUtil.e("加载"+isRefresh);
            // changePosition is null until a row is tapped. The size check skips the patch if the
            // list shrank, for example after a switch reload, so that get cannot go out of range.
            if (changePosition != null && changePosition < list.size()) {
                list.get(changePosition).setStatusID(now_statusId);
                list.get(changePosition).setStudentCode(now_studentsCode);
                list.get(changePosition).setAuditedIdea(now_note);
                qualityListAdapter.notifyDataSetChanged();
            }
            // The flag is cleared even when no row was patched, so a later resume does not apply
            // stale now_ values.
            isRefresh = false;
        }
    }
}
