/*
 * Home screen for document flow with three entries. The left entry opens DocFlowListActivity with
 * isMe false, the center entry opens it with isMe true, and the right entry opens
 * SendFlowDocActivity. ButterKnife binds the views in onCreate and unbinds them in onDestroy.
 */
package com.eldalor.activity.documentFlow.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;

/**
 * 公文流转首页
 */
public class DHomeActivity extends Activity {

    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.save_button)
    ImageView saveButton;
    @Bind(R.id.search_button)
    ImageView searchButton;
    @Bind(R.id.titleText)
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dhome);
        // Must follow setContentView, since binding looks up views in the inflated layout, and
        // must come before titleText and backButton are used below.
        ButterKnife.bind(this);
        titleText.setText("公文流转");
        backButton.setBackgroundResource(R.drawable.icon_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.back_button)
    void clickBackButton(){
        finish();
    }

    @OnClick(R.id.left_ll)
    void left_ll(){
        // isMe false makes DocFlowListActivity title itself 待我审批 and request that set of items.
        startActivity(IntentUtil.getLauncherIntent()
                .setClass(getApplicationContext(),DocFlowListActivity.class)
                .putExtra("isMe",false));
        overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
    }

    @OnClick(R.id.center_ll)
    void center_ll(){
        startActivity(IntentUtil.getLauncherIntent()
                .setClass(getApplicationContext(),DocFlowListActivity.class)
                .putExtra("isMe",true));
        overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
    }

    @OnClick(R.id.right_ll)
    void right_ll(){
        startActivity(IntentUtil.getLauncherIntent()
                .setClass(getApplicationContext(),SendFlowDocActivity.class));
        overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
    }

}
