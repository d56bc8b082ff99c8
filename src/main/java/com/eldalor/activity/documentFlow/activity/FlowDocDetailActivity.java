/*
 * Shows one document's detail and lets the user agree, reject, delete or transfer it. onCreate
 * reads the code, list position and isMe flag from the intent extras and fills the header from
 * OperDetailDataService.findDetail. It then starts a background thread that fetches the remark
 * list into docRemarkList; a main-thread Handler splits that list into image items and remark
 * rows. Agree and reject post a remark, and a transfer posts a read record once a staff member
 * arrives by local broadcast. Each of these clears both lists and refetches on success. Delete
 * calls the service, then broadcasts the removal to the list screen and closes.
 */
package com.eldalor.activity.documentFlow.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.documentFlow.adapter.DocAgentListAdapter;
import com.eldalor.activity.documentFlow.adapter.DocDetailGridViewAdapter;
import com.eldalor.activity.documentFlow.common.AgentList;
import com.eldalor.activity.documentFlow.common.DocRemarkList;
import com.eldalor.activity.documentFlow.common.ImageItem;
import com.eldalor.activity.documentFlow.common.Staff;
import com.eldalor.activity.documentFlow.service.AddReadRecordInfoItemService;
import com.eldalor.activity.documentFlow.service.DeleteNoticeInfoItemService;
import com.eldalor.activity.documentFlow.serviceImpl.AddReadRecordInfoItemServiceImpl;
import com.eldalor.activity.documentFlow.serviceImpl.DeleteNoticeInfoItemServiceImpl;
import com.eldalor.activity.documentFlow.serviceImpl.GetNoticeRemarkInfoListServiceImpl;
import com.eldalor.activity.documentFlow.view.GridViewForListView;
import com.eldalor.activity.documentFlow.view.ListViewForListView;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.activity.studentsEvaluate.util.ToastUtil;
import com.eldalor.common.MessageInfoN;
import com.eldalor.service.OperDetailDataService;
import com.eldalor.service.SubmitRemarkService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FlowDocDetailActivity extends Activity {
    @Bind(R.id.doc_code)
    TextView docCode;
    @Bind(R.id.doc_agent)
    TextView docAgent;
    @Bind(R.id.doc_title)
    TextView docTitle;
    @Bind(R.id.doc_content)
    TextView docContent;
    @Bind(R.id.doc_listview)
    ListViewForListView docListView;
    @Bind(R.id.doc_image_name)
    TextView docImageName;
    @Bind(R.id.doc_handler_name)
    TextView docHandlerName;
    @Bind(R.id.send_image_grid_view)
    GridViewForListView sendImageGridView;
    @Bind(R.id.doc_agree)
    RelativeLayout docAgree;
    @Bind(R.id.doc_bottom)
    LinearLayout docBottom;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.reject_title)
    TextView rejectTitle;

    DocAgentListAdapter docAgentListAdapter;
    DocDetailGridViewAdapter docDetailGridViewAdapter;
    /**
     * Remark rows of type "11" shown in docListView. The list is passed to the adapter at
     * construction, and afterwards the code only clears or appends to it, each time followed by
     * notifyDataSetChanged.
     */
    List<DocRemarkList.RemarkListEntity> remarkListEntityList;
    /**
     * Image items built from type "14" remarks for the grid. It is filled by the remark handler
     * and passed whole to ImageShowActivity when a grid item is tapped.
     */
    private List<ImageItem> mDataListForNotice = new ArrayList<ImageItem>();

    /**
     * Written by the fetch thread and read by the remark handler only after that thread posts its
     * message.
     */
    DocRemarkList docRemarkList;
    List<AgentList.AgencyListEntity> agencyListEntities;
    GetNoticeRemarkInfoListHandler getNoticeRemarkInfoListHandler;
    /**
     * Document code from the extras. onCreate replaces it with the MessageInfoN code when a detail
     * is found, and the fetch, submit, read-record and delete paths all use it.
     */
    String code;
    /**
     * Stored one lower than the extra, e.g. an extra of 3 is kept as 2. DeleteThread sends this
     * value back to the list screen.
     */
    int position;
    BroadcastMain broadcastMain;
    DeleteHandler deleteHandler;
    SubmitHandler submitHandler;
    ReadRecordInfoHandler readRecordInfoHandler;
    /**
     * Staff id chosen for a transfer. BroadcastMain sets it just before starting
     * ReadRecordInfoThread, which reads it as userCode.
     */
    String sendUserCode="";
    /**
     * Stays true until agree, reject or deliver is used. After a refetch, the view scrolls to the
     * top while this is true and to the bottom once it is false.
     */
    boolean canIsTop=true;
    /**
     * From the extras. When true, the agree button is hidden, the reject label reads as delete,
     * and reject() calls delete().
     */
    boolean isMe=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_doc);
        ButterKnife.bind(this);
        // These handlers are created on the main thread with no looper argument, so each
        // handleMessage below runs on the UI thread and may touch views.
        deleteHandler=new DeleteHandler();
        submitHandler=new SubmitHandler();
        scrollController(true);
        readRecordInfoHandler=new ReadRecordInfoHandler();
        broadcastMain=new BroadcastMain();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.eldalor.activity.documentFlow.BroadcastMain");
        // Registered before any button can be tapped and unregistered in onDestroy. It receives
        // the staff member used for a transfer.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastMain,intentFilter);

        remarkListEntityList=new ArrayList<>();
        docAgentListAdapter=new DocAgentListAdapter(getApplicationContext(),remarkListEntityList);
        getNoticeRemarkInfoListHandler=new GetNoticeRemarkInfoListHandler();

        Bundle bundle=getIntent().getExtras();
        code=bundle.getString("code");
        position=bundle.getInt("position")-1;
        isMe=bundle.getBoolean("isMe");
        if(isMe){
            docAgree.setVisibility(View.GONE);
            rejectTitle.setText(R.string.delete);

        }


        OperDetailDataService operDetailDataService=new OperDetailDataService();
        // findDetail returns Object. A null result leaves the header texts empty and keeps the
        // code from the extras.
        Object object = operDetailDataService.findDetail(this,code,MessageInfoN.class);

        MessageInfoN messageInfoN=(MessageInfoN)object;
        String messageClassText="";
        backButton.setBackgroundResource(R.drawable.icon_back);
        //处理公共的item
        if (messageInfoN != null) {
            messageClassText = messageInfoN.getMessageClassText();
            code = messageInfoN.getCode();
            String now_code = "";
            // Only the last ten characters are shown: the 14-character code ABCD0123456789 shows
            // as 0123456789, while a code of ten characters or fewer shows an empty number.
            if (code != null && code.length() > 10) {
                now_code = code.substring(code.length() - 10, code.length());
            }
            docCode.setText("公文编号："+now_code);

            docAgent.setText("所在部门："+messageInfoN.getAgencyName());
            docTitle.setText("公文内容："+messageInfoN.getTitle());
            docContent.setText("公文详细："+messageInfoN.getMessageContent());
            docImageName.setText(messageInfoN.getHandledName());
            docHandlerName.setText(messageInfoN.getHandledName());
        }

        // The fetch runs off the main thread and its handler fills the lists later, so both
        // adapters start empty.
        new GetNoticeRemarkInfoListThread().start();

        docDetailGridViewAdapter=new DocDetailGridViewAdapter(this,mDataListForNotice);

        // The image list is always empty here because only the remark handler fills it, and that
        // handler cannot run before onCreate returns. So the grid starts hidden and the handler
        // shows it.
        if(mDataListForNotice==null || mDataListForNotice.size()==0){
            sendImageGridView.setVisibility(View.GONE);
        }

        sendImageGridView.setSelector(R.drawable.item_selector);
        sendImageGridView.setAdapter(docDetailGridViewAdapter);
        sendImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The whole image list and the tapped index are passed to the viewer. The cast
                // works because the field is an ArrayList.
                startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(),ImageShowActivity.class).putExtra("ImageItems", (Serializable) mDataListForNotice).putExtra("position", position));

            }
        });
        docListView.setAdapter(docAgentListAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops transfer broadcasts reaching a finished screen. unbind then nulls
        // the view fields, which the remark handler checks.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastMain);
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.doc_agree)
    void agree(){
        // This is set before the dialog opens, so even a cancelled dialog makes the next reload
        // scroll to the bottom.
        canIsTop=false;

        final EditText editText=new EditText(this);
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("请输入同意理由（选填）").setIcon(android.R.drawable.ic_dialog_info).setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Non-empty text is wrapped in full-width brackets after the agreed
                        // prefix; blank input sends the prefix alone.
                        String advice="";
                        if(!TextUtils.isEmpty(editText.getText().toString())){
                            advice="已同意（"+editText.getText().toString()+"）";
                        }else{
                            advice="已同意";
                        }
                        // Submission runs off the main thread. SubmitHandler reloads on success or
                        // shows a failure toast.
                        new SubmitThread(advice).start();
                    }
                }).setNegativeButton("取消", null).show();

    }

    @OnClick(R.id.doc_reject)
    void reject(){
        // For the document's own author the button deletes instead, and canIsTop is left unchanged
        // on this path.
        if(isMe){
            delete();
        }
        else {
            canIsTop = false;

            final EditText editText = new EditText(this);
            editText.setHeight(140);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请输入拒绝理由（选填）").setIcon(android.R.drawable.ic_dialog_info).setView(editText)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String advice = "";
                            if (!TextUtils.isEmpty(editText.getText().toString())) {
                                advice = "已拒绝（" + editText.getText().toString() + "）";
                            } else {
                                advice = "已拒绝";
                            }
                            // Built the same way as in agree, but with the rejected prefix, and
                            // sent through the same SubmitThread.
                            new SubmitThread(advice).start();
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    void delete() {
        new AlertDialog.Builder(this).setTitle("提醒：")
                .setMessage("确认要删除本条记录吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Passes the current code and the stored position. DeleteHandler relays
                        // both to the list screen.
                        new DeleteThread(code,position).start();
                    }
                }).setNegativeButton("取消", null).show();
    }

    @OnClick(R.id.doc_deliver)
    void deliver(){
        canIsTop=false;
        // This only opens the picker with add set. The transfer itself starts when BroadcastMain
        // receives a staff member.
        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(),SelectAgentActivity.class).putExtra("add",true));
    }


    /**
     * isTop true scrolls to the top and false to the bottom. The Runnable is posted to the main
     * looper, so it runs after the current work, such as pending adapter updates.
     */
    void scrollController(final boolean isTop) {

        Handler handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {

                if (isTop) {

                    scrollView.fullScroll(ScrollView.FOCUS_UP);

                } else {

                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);

                }

            }
        });

    }

    @OnClick(R.id.back_button)
    void back(){
        finish();
    }



    class GetNoticeRemarkInfoListThread extends Thread{
        @Override
        public void run() {
            super.run();

            GetNoticeRemarkInfoListServiceImpl service=new GetNoticeRemarkInfoListServiceImpl();
            LinkedHashMap params=new LinkedHashMap<>();
            params.put("sourceCode",code);
            // MyApp.userInfo must already be set, since its user code and type go into every
            // request made here.
            params.put("userCode", MyApp.userInfo.getUserCode());
            params.put("userType",MyApp.userInfo.getUserType());
            // A null result means failure. The handler does nothing for what 0 and leaves the
            // lists as they are.
            docRemarkList=service.parseData(params);

            Message message=new Message();
            if(docRemarkList!=null){
                message.what=1;
            }else{
                message.what=0;
            }
            getNoticeRemarkInfoListHandler.sendMessage(message);
        }
    }

    class GetNoticeRemarkInfoListHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // unbind in onDestroy nulls the views, so a reply that arrives after the screen is
            // gone is dropped here.
            if (sendImageGridView == null) {
                return;
            }
            switch (msg.what){
                case 1:
                    // Rows are appended, so every caller clears both lists before starting another
                    // fetch; otherwise items would repeat.
                    List<DocRemarkList.RemarkListEntity> ls=docRemarkList.getRemarkList();
                    for(DocRemarkList.RemarkListEntity rle:ls){
                        // Rows with an empty type, or any type other than "14" or "11", are
                        // skipped.
                        if(!TextUtils.isEmpty(rle.getType())){
                            if("14".equals(rle.getType())){//处理图片
                                ImageItem item=new ImageItem();
                                item.setSourcePath(rle.getAttachment());
                                item.setTag(true);

                                mDataListForNotice.add(item);
                            }else if("11".equals(rle.getType())){//添加审批事宜
                                remarkListEntityList.add(rle);
                            }

                        }
                    }

                    sendImageGridView.setVisibility(View.VISIBLE);
                    docDetailGridViewAdapter.notifyDataSetChanged();

                    docAgentListAdapter.notifyDataSetChanged();
                    // canIsTop is read at the time the reply arrives, not when the fetch started.
                    if(canIsTop) {
                        scrollController(true);
                    }else{
                        scrollController(false);
                    }

                    break;
            }

        }
    }

    class SubmitThread extends Thread{
        String comment;
        public SubmitThread(String comment){
            this.comment=comment;
        }
        @Override
        public void run() {
            super.run();

            SubmitRemarkService service=new SubmitRemarkService();
            Map<String,String> params=new HashMap<>();
            // remarkType "11" matches the rows the remark handler puts in docListView, so a
            // successful submit appears there after the reload.
            params.put("handledID", MyApp.userInfo.getUserCode());
            params.put("faceIndex","1");
            params.put("comment",comment);
            params.put("sourceCode",code);
            params.put("remarkType","11");
            params.put("isRecom","False");
            params.put("attachment","");

            String result=service.submit(getApplicationContext(),params);
            Message message=new Message();
            LogUtil.e(result);
            // Only an exact "1" counts as success; null or any other text gives 0.
            message.what="1".equals(result)?1:0;
            submitHandler.sendMessage(message);
        }
    }

    class SubmitHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 1:
                    // Clearing before the refetch keeps the appended rows from doubling.
                    mDataListForNotice.clear();
                    remarkListEntityList.clear();
                    docDetailGridViewAdapter.notifyDataSetChanged();
                    docAgentListAdapter.notifyDataSetChanged();
                    new GetNoticeRemarkInfoListThread().start();
                    break;
                case 0:
                    ToastUtil.ToastShortCenter(getApplicationContext(),"提交失败，请重试");
                    break;
            }
        }
    }

    class ReadRecordInfoThread extends Thread{
        @Override
        public void run() {
            super.run();

            AddReadRecordInfoItemService addReadRecordInfoItemService=new AddReadRecordInfoItemServiceImpl();
            LinkedHashMap params=new LinkedHashMap<>();
            params.put("sourceCode",code);
            // userCode is the staff id from the broadcast, while handledID is the current user.
            params.put("userCode",sendUserCode);
            params.put("userType", MyApp.userInfo.getUserType());
            params.put("handledID", MyApp.userInfo.getUserCode());
            String result =addReadRecordInfoItemService.parseData(params);
            LogUtil.e(result);

            Message message=new Message();
            // As with submit, only the exact text "1" counts as success.
            if(!TextUtils.isEmpty(result) && "1".equals(result)){
                message.what=1;
            }else{
                message.what=0;
            }
            readRecordInfoHandler.sendMessage(message);
        }
    }

    class ReadRecordInfoHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 1:
                    ToastUtil.ToastShortCenter(getApplicationContext(),"转交成功");

                    // The same clear-then-refetch order as SubmitHandler, so the list shows the
                    // transfer record without duplicates.
                    mDataListForNotice.clear();
                    remarkListEntityList.clear();
                    docDetailGridViewAdapter.notifyDataSetChanged();
                    docAgentListAdapter.notifyDataSetChanged();
                    new GetNoticeRemarkInfoListThread().start();
                    break;
                case 0:
                    ToastUtil.ToastShortCenter(getApplicationContext(),"转交失败，请重试");
                    break;
            }
        }
    }

    class DeleteThread extends Thread{
        String sourceCode;
        /**
         * Holds copies of code and position taken when the delete was confirmed.
         */
        int position;

        public DeleteThread(String sourceCode,int position){
            this.sourceCode=sourceCode;
            this.position=position;
        }
        @Override
        public void run() {
            super.run();

            DeleteNoticeInfoItemService deleteNoticeInfoItemService = new DeleteNoticeInfoItemServiceImpl();
            LinkedHashMap params=new LinkedHashMap<>();
            params.put("sourceCode",sourceCode);
            String result= deleteNoticeInfoItemService.parseData(params);
            Message message = new Message();
            // Here an empty-string result means success, while submit and read record check for
            // "1". The position travels in obj.
            if ("".equals(result)) {
                message.what = 1;
                message.obj = position;
            }else{
                message.what=0;
            }
            deleteHandler.sendMessage(message);
        }
    }

    class DeleteHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch(msg.what){
                case 1:
                    // obj holds the boxed position from DeleteThread, and the cast unboxes it. Any
                    // other what value is ignored, so the screen stays open.
                    int p= (int) msg.obj;
                    Intent intent=new Intent();
                    intent.setAction("com.eldalor.activity.list.BroadcastMain");
                    intent.putExtra("position",p);
                    intent.putExtra("delete",true);
                    intent.putExtra("sourceCode",code);
                    // The list screen receives the position, a delete flag and the code, and then
                    // this screen closes.
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    finish();
                    break;
            }
        }
    }


    /**
     * Listens on the action registered in onCreate and reads a Staff under addstaff. A missing
     * staff member or an empty id starts nothing.
     */
    public class BroadcastMain extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Staff agent= (Staff) intent.getExtras().getSerializable("addstaff");
            if(agent!=null) {
                LogUtil.e(agent.getId());
                sendUserCode=agent.getId();
                if(!TextUtils.isEmpty(sendUserCode)) {
                    new ReadRecordInfoThread().start();
                }
            }
        }
    }
}
