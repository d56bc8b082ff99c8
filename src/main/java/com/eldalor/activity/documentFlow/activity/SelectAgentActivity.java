/*
 * Shows a list of agencies loaded for the current user's root code and opens the staff picker for
 * the one tapped. onCreate binds views, attaches an empty list to the adapter and starts
 * GetDataClassThread, which fetches off the UI thread and hands a fresh list to
 * GetDataClassHandler, where the shared list is filled and the adapter refreshed. The add flag
 * from the launching intent is passed unchanged to SelectStaffNameActivity, and the static isClose
 * flag lets that activity close this one once a person is chosen.
 */
package com.eldalor.activity.documentFlow.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.documentFlow.adapter.SelectAgentAdapter;
import com.eldalor.activity.documentFlow.common.AgentList;
import com.eldalor.activity.documentFlow.common.AgentList.AgencyListEntity;
import com.eldalor.activity.documentFlow.service.GetStaffCodeNameListService;
import com.eldalor.activity.documentFlow.serviceImpl.GetStaffCodeNameListServiceImpl;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectAgentActivity extends Activity {
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.save_button)
    Button saveButton;
    @Bind(R.id.container)
    ListView container;
    List<AgencyListEntity> agencyListEntities;
    SelectAgentAdapter selectAgentAdapter;
    /**
     * Set to 1 by SelectStaffNameActivity after a pick; being static, it outlives any one instance
     * and is read and reset in onResume.
     */
    static int isClose = 0;
    GetDataClassHandler getDataClassHandler;
    boolean add = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_agent);
        ButterKnife.bind(this);
        // Created on the UI thread in onCreate, so its messages are handled on the main looper,
        // where changing the adapter's list is allowed.
        getDataClassHandler = new GetDataClassHandler();
        titleText.setText("审批人选择");
        agencyListEntities = new ArrayList<>();
        add = this.getIntent().getExtras().getBoolean("add");
        backButton.setBackgroundResource(R.drawable.icon_back);
        // The adapter keeps this same list instance, which is why the handler adds into it and
        // calls notifyDataSetChanged rather than replacing it.
        selectAgentAdapter = new SelectAgentAdapter(this.getApplicationContext(), agencyListEntities);
        container.setAdapter(selectAgentAdapter);
        new GetDataClassThread().start();

        container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AgencyListEntity listBean = agencyListEntities.get(position);
                if(listBean!=null){
                    String staffNames = listBean.getStaffNameList();
                    startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), SelectStaffNameActivity.class).putExtra("staffNameList",staffNames).putExtra("add", add));
                }

            }
        });

    }

    class GetDataClassThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The service call happens here, off the UI thread, and its result reaches the UI only
            // through the handler.
            String rootCode = MyApp.userInfo.getRootCode();

            GetStaffCodeNameListService getStaffCodeNameListService = new GetStaffCodeNameListServiceImpl();
            AgentList agentList = getStaffCodeNameListService.parseData(rootCode);


            Message message = new Message();
            if (agentList != null && agentList.getAgencyList() != null) {
                // A separate list is filled here so the worker never writes to agencyListEntities,
                // which the adapter reads on the UI thread.
                List<AgencyListEntity> loaded = new ArrayList<>();
                for (AgencyListEntity listBean : agentList.getAgencyList()) {

                    loaded.add(listBean);
                }
                message.obj = loaded;
                message.what = 1;
                getDataClassHandler.sendMessage(message);
            } else {
                // what 0 signals no data; the handler ignores it, leaving the list empty.
                message.what = 0;
                getDataClassHandler.sendMessage(message);

            }


        }
    }

    class GetDataClassHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //加载完数据
                    agencyListEntities.addAll((List<AgencyListEntity>) msg.obj);
                    selectAgentAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }
    }


    @OnClick(R.id.back_button)
    void clickBackButton() {
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On returning from SelectStaffNameActivity after a selection, isClose is 1: it is reset
        // first so a later instance is not closed too, then this screen finishes, taking the user
        // back past both pickers.
        if(isClose==1){
            isClose =0;
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
