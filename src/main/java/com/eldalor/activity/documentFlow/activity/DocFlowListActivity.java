/*
 * Lists document-flow items, either the ones the user started or the ones awaiting the user's
 * approval, as chosen by the isMe extra. The paging list is fed by DocFlowListRequest for the
 * logged-in user. Tapping a row reads hidden TextViews in that row and forwards their values to a
 * detail screen chosen by the row's class text. A local broadcast receiver, registered in initView
 * and unregistered in onDestroy, deletes an item by its source code from local storage and from
 * the adapter.
 */
package com.eldalor.activity.documentFlow.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.content.LocalBroadcastManager;

import com.eldalor.activity.DetailActivity;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.documentFlow.adapter.DocFlowListAdapter;
import com.eldalor.activity.documentFlow.request.DocFlowListRequest;
import com.eldalor.common.MessageInfoN;
import com.eldalor.service.OperMessageInfoDataService;
import com.king.refresh.widget.PageAndRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/***
 * 公文流转列表
 */
public class DocFlowListActivity extends Activity {
    @ViewInject(R.id.titleText) private TextView titleText;
    @ViewInject(R.id.back_button) private ImageView back_button;
    @ViewInject(R.id.save_button) private ImageView save_button;
    @ViewInject(R.id.search_button) private ImageView search_button;

    private PageAndRefreshListView story_ListView;
    DocFlowListAdapter sAdapter;
    BroadcastMain broadcastMain;
    private boolean isMe;//是否是我发起的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_flow_list);
        this.initView();
        this.initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so that the receiver does not outlive the
        // activity.
        if (broadcastMain != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastMain);
        }
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        story_ListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Every row view must carry all of these ids, or the getText calls below fail on
                // null.
                TextView code_tv = view.findViewById(R.id.code);
                String code = code_tv.getText().toString();

                TextView title_tv = view.findViewById(R.id.article_title);
                TextView handledId_tv = view.findViewById(R.id.handledId);
                TextView shareLink_tv = view.findViewById(R.id.sharelink);
                TextView imagelink_tv = view.findViewById(R.id.imagelink);
                TextView classtext = view.findViewById(R.id.classtext);

                String title = title_tv.getText().toString();
                String shareLink = shareLink_tv.getText().toString();
                String handledId = handledId_tv.getText().toString();

                Intent intent = new Intent();
                // Rows whose class text is exactly 公文流转 open FlowDocDetailActivity; any other
                // text, including empty, opens DetailActivity.
                if("公文流转".equals(classtext.getText().toString())){
                    intent.setClass(getApplicationContext(), FlowDocDetailActivity.class);
                }else{
                    intent.setClass(getApplicationContext(), DetailActivity.class);
                }
                intent.putExtra("code", code);
                intent.putExtra("title", title);
                intent.putExtra("sharelink", shareLink);
                intent.putExtra("handledId", handledId);
                intent.putExtra("imagelink", imagelink_tv.getText().toString());
                intent.putExtra("isMe",isMe);
                // position is the raw list position; the receiver below reads a position extra but
                // removes rows by code.
                intent.putExtra("position",position);//列表的位置

                startActivity(intent);
                overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
            }
        });

    }

    /**
     * 初始化视图
     */
    private void initView() {
        ViewUtils.inject(this);
        back_button.setImageResource(R.drawable.icon_back);
        // A missing extras bundle makes getExtras() null; a bundle without the "isMe" key reads as
        // false, which gives the approval view.
        isMe = getIntent().getExtras().getBoolean("isMe");
        if(isMe){
            titleText.setText("我发起的");
        }else{
            titleText.setText("待我审批");
        }

        broadcastMain = new BroadcastMain();
        IntentFilter filter = new IntentFilter();
        // Senders must broadcast this exact action through LocalBroadcastManager; system-wide
        // broadcasts do not reach this receiver.
        filter.addAction("com.eldalor.activity.list.BroadcastMain");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastMain, filter);

        story_ListView = findViewById(R.id.refresh);
        story_ListView.setDivider(null);
        // MyApp.userInfo must be set before this screen opens; the request is built once with the
        // user name and isMe.
        sAdapter = new DocFlowListAdapter(this, new DocFlowListRequest(DocFlowListActivity.this,"公文流转", MyApp.userInfo.getUserName(),isMe));
        story_ListView.setAdapter(sAdapter);

    }

    @OnClick(R.id.back_button)
    private void onclick_back(View v) {
        this.finish();
    }

    //接收广播
    public class BroadcastMain extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int position = intent.getExtras().getInt("position");
            intent.getExtras().getBoolean("delete");
            //删除本地数据库数据
            String sourceCode =  intent.getExtras().getString("sourceCode");
            // Local storage is cleaned first, then the adapter's data, so the item disappears from
            // both.
            OperMessageInfoDataService operMessageInfoDataService = new OperMessageInfoDataService();
            operMessageInfoDataService.deleteOne(sourceCode,DocFlowListActivity.this);
            // The row is found by its code: a position can be stale after an earlier delete.
            for (int i = 0; i < sAdapter.getAllData().size(); i++) {
                // Only the first matching row is removed; the null check stops a missing
                // sourceCode from matching any row.
                if (sourceCode != null && sourceCode.equals(((MessageInfoN) sAdapter.getAllData().get(i)).getCode())) {
                    sAdapter.getAllData().remove(i);
                    break;
                }
            }
            // Runs even when no row matched, in which case it only redraws.
            sAdapter.notifyDataSetChanged();

        }
    }


}
