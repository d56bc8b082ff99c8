/*
 * Lets the user pick one person from a list decoded from the staffNameList extra and announces the
 * choice through a local broadcast. onCreate splits the extra into Staff objects and shows them
 * through the adapter; a tap sets SelectAgentActivity.isClose so the agency screen closes itself
 * when resumed, then broadcasts and finishes. The add flag chooses which extra key carries the
 * Staff.
 */
package com.eldalor.activity.documentFlow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.activity.R;
import com.eldalor.activity.documentFlow.adapter.SelectStaffNameAdapter;
import com.eldalor.activity.documentFlow.common.Staff;

import java.util.ArrayList;
import java.util.List;

public class SelectStaffNameActivity extends Activity {
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.save_button)
    Button saveButton;
    @Bind(R.id.container)
    ListView container;
    SelectStaffNameAdapter selectStaffNameAdapter;
    List<Staff> list;
    boolean add = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_staff_name);
        ButterKnife.bind(this);
        list = new ArrayList<>();
        titleText.setText("审批人选择");
        backButton.setBackgroundResource(R.drawable.icon_back);
        saveButton.setText("确定");
        Bundle bundle = getIntent().getExtras();
        String staffNameList = bundle.getString("staffNameList");
        add = bundle.getBoolean("add");
        // Entries are comma-separated and each splits on a hyphen; only entries with exactly two
        // parts become Staff, so "A-1,B,C-2-3" yields a single Staff, from "A-1".
        if (!TextUtils.isEmpty(staffNameList)) {
            String[] nameAndCodes = staffNameList.split(",");

            if (nameAndCodes != null) {
                for (String nameAndCode : nameAndCodes) {

                    String[] staffs = nameAndCode.split("-");

                    if (staffs != null && staffs.length == 2) {
                        Staff staff = new Staff(staffs[0], staffs[1]);
                        list.add(staff);
                    }

                }

            }
        }

        selectStaffNameAdapter = new SelectStaffNameAdapter(this, list);
        container.setAdapter(selectStaffNameAdapter);


        container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Staff staff = list.get(position);
                // Set before finishing so the agency list, brought back to the front, finishes in
                // onResume.
                SelectAgentActivity.isClose = 1;
                Intent intent = new Intent();
                intent.setAction("com.eldalor.activity.documentFlow.BroadcastMain");
                // Receivers tell an addition from a plain selection by the key: addstaff when add
                // is true, otherwise staff, both under the same action.
                if (add) {
                    intent.putExtra("addstaff", staff);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                } else {
                    intent.putExtra("staff", staff);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                }

                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.back_button)
    void clickBackButton() {
        finish();
    }

    @OnClick(R.id.save_button)
    void clickSavekbutton() {
        this.finish();
    }
}
