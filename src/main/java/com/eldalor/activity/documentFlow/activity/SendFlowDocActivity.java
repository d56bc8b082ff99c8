/*
 * Collects a title, a body, picked images and a list of approvers, then submits them as one notice
 * and uploads the images. submit builds the strings on the main thread and hands them to
 * SubmitThread, whose result reaches SubmitHandler. On success, SubmitHandler shows a progress
 * dialog and starts UploadThread, whose result reaches UploadHandler, which deletes temp files and
 * closes the screen. The image and approver lists are shared between the main thread, the
 * broadcast receiver that removes or inserts entries, and the background threads that read them.
 */
package com.eldalor.activity.documentFlow.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.documentFlow.adapter.ImagePublishForNoticeAdapter;
import com.eldalor.activity.documentFlow.adapter.ManPublishForNoticeAdapter;
import com.eldalor.activity.documentFlow.common.AgentList;
import com.eldalor.activity.documentFlow.common.ImageItem;
import com.eldalor.activity.documentFlow.common.Staff;
import com.eldalor.activity.documentFlow.service.InsertNoticeInfoItemService;
import com.eldalor.activity.documentFlow.service.UploadFileService;
import com.eldalor.activity.documentFlow.serviceImpl.InsertNoticeInfoItemServiceImpl;
import com.eldalor.activity.documentFlow.util.RandomUtil;
import com.eldalor.activity.documentFlow.view.GridViewForListView;
import com.eldalor.activity.studentsEvaluate.util.BitmapCompressor;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.eldalor.activity.studentsEvaluate.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class SendFlowDocActivity extends Activity {

    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.save_button)
    ImageView saveButton;
    @Bind(R.id.search_button)
    ImageView searchButton;
    @Bind(R.id.send_title)
    TextView sendTitle;
    @Bind(R.id.send_title_et)
    EditText sendTitleEt;
    @Bind(R.id.send_content)
    TextView sendContent;
    @Bind(R.id.send_content_et)
    EditText sendContentEt;
    @Bind(R.id.send_image_title)
    TextView sendImageTitle;
    @Bind(R.id.send_image)
    ImageView sendImage;
    @Bind(R.id.send_image_grid_view)
    GridViewForListView sendImageGridView;
    @Bind(R.id.send_man)
    TextView sendMan;
    @Bind(R.id.send_note)
    TextView sendNote;
    @Bind(R.id.send_man_grid_view)
    GridViewForListView sendManGridView;
    @Bind(R.id.send_submit)
    Button sendSubmit;
    /**
     * Adapter over mDataListForNotice; it is notified after each change to that list so the grid
     * redraws.
     */
    private ImagePublishForNoticeAdapter mAdapter;

    //选择图片后返回的路径
    private ArrayList<String> mSelectPath;

    /**
     * Request code that onActivityResult matches to recognise the picker's reply.
     */
    private static final int REQUEST_IMAGE = 2;

    /**
     * Picked images. Each item's title is a random file name, used as the upload name, in the
     * attachment string and for temp-file cleanup. The list object is only cleared and refilled,
     * never replaced, so the adapter holding it stays in step.
     */
    private List<ImageItem> mDataListForNotice = new ArrayList<>();
    BroadcastMain broadcastMain;
    /**
     * Approver entries shown in the men grid. submit treats the last entry as the add button and
     * sends only the entries before it.
     */
    private List<Staff> menForNotice = new ArrayList<>();
    List<AgentList.AgencyListEntity> agencyListEntities;
    private ManPublishForNoticeAdapter menAdapter;
    UploadHandler uploadHandler;
    /**
     * Created only when SubmitHandler receives a success, and dismissed by UploadHandler once the
     * upload ends.
     */
    ProgressDialog dialog;
    /**
     * Created in the receiver's onReceive; SubmitThread posts its result through it.
     */
    SubmitHandler submitHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_flow_doc);

        agencyListEntities = new ArrayList<>();
        // Binding runs right after setContentView, so the view fields are set before the lines
        // below use them.
        ButterKnife.bind(this);
        // A Handler built without a Looper uses the creating thread's looper, here the main
        // thread, so UploadHandler can touch the dialog and finish the activity.
        uploadHandler = new UploadHandler();
        broadcastMain = new BroadcastMain();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.eldalor.activity.documentFlow.BroadcastMain");
        // Registered with the local broadcast manager for this one action; onDestroy unregisters
        // it.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastMain, intentFilter);

        titleText.setText(R.string.addpending);
        backButton.setBackgroundResource(R.drawable.icon_back);
        mAdapter = new ImagePublishForNoticeAdapter(this, mDataListForNotice);
        // The list is still empty at this point, so the image grid starts hidden until a pick
        // fills it.
        if (mDataListForNotice == null || mDataListForNotice.size() == 0) {
            sendImageGridView.setVisibility(View.GONE);
        }
        sendImageGridView.setSelector(R.drawable.item_selector);
        sendImageGridView.setAdapter(mAdapter);
        sendImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole list goes as a Serializable extra, together with the tapped index, so
                // the viewer can open at that image.
                startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), ImageShowActivity.class).putExtra("ImageItems", (Serializable) mDataListForNotice).putExtra("position", position));
            }
        });

        menAdapter = new ManPublishForNoticeAdapter(this, menForNotice);
        sendManGridView.setAdapter(menAdapter);
        sendManGridView.setSelector(R.drawable.item_selector);
        // Taps on approver cells do nothing here; removals and additions arrive through the
        // broadcast instead.
        sendManGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });


    }

    @OnClick(R.id.send_image)
    void selectImage() {
        chooseImages();
    }

    @OnClick(R.id.send_submit)
    void submit() {
        // Title and body are checked first. An empty value shows a toast and returns before
        // anything else runs.
        String mTitle = sendTitleEt.getText().toString();
        String mContent = sendContentEt.getText().toString();
        if (TextUtils.isEmpty(mTitle)) {
            ToastUtil.ToastLongCenter(getApplicationContext(), "请输入审批内容");
            return;
        }
        if (TextUtils.isEmpty(mContent)) {
            ToastUtil.ToastLongCenter(getApplicationContext(), "请输入审批详细");
            return;
        }
        String names = "", codes = "";

        // One entry or fewer means there is at most the add button, so no approver has been chosen
        // yet.
        if (menForNotice.size() <= 1) {
            ToastUtil.ToastLongCenter(getApplicationContext(), "请选择审批人");
            return;
        }
        //最后一项是添加按钮，不是审批人
        for (Staff staff
                : menForNotice.subList(0, menForNotice.size() - 1)) {
            // Example: approvers A with id 7 and B with id 12 give codes "3-7;3-12;" and names
            // "A、B、", each with a trailing separator.
            codes += 3 + "-" + staff.getId() + ";";
            names += staff.getName() + "、";
        }
        String images = "";
        if (mDataListForNotice != null) {
            // Each title is followed by ";", so two images give "x.jpg;y.jpg;" and no images leave
            // an empty string.
            for (int i = 0; i < mDataListForNotice.size(); i++) {
                LogUtil.e(mDataListForNotice.get(i).getTitle());
                images += mDataListForNotice.get(i).getTitle() + ";";
            }
        }
        // The network call runs off the main thread, and its outcome comes back through
        // submitHandler.
        new SubmitThread(mTitle, mContent, names, codes, images).start();

    }

    //选择图片
    private void chooseImages() {
        //多选模式
        int selectedMode = 1;
        //最多选择照片数为9
        int maxNum = 9;
        // Puts the keys read by MultiImageSelectorActivity: the cap, the mode and, optionally, the
        // current picks.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("max_select_count", maxNum);
        intent.putExtra("select_count_mode", selectedMode);
        //设置默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            // Passing the previous selection makes the picker open with those images already
            // ticked. Its result then replaces the whole list rather than adding to it.
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code chooses the branch; resultCode is not checked.
        switch (requestCode) {
            case REQUEST_IMAGE:

                //获取选择器返回的数据
                if (data != null)
                    mSelectPath = data.getStringArrayListExtra("select_result");

                // When data is null, the earlier mSelectPath is kept and the list is rebuilt from
                // it. Each rebuild gives every image a fresh random title.
                if (mSelectPath != null) {
                    List<ImageItem> list = new ArrayList<ImageItem>();
                    // Clearing and refilling the same list object keeps the adapter's reference
                    // valid.
                    mDataListForNotice.clear();
                    for (String p : mSelectPath) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.sourcePath = p;
                        imageItem.thumbnailPath = p;
                        imageItem.setTitle(RandomUtil.getRandomFileName() + ".jpg");
                        list.add(imageItem);
                    }
                    mDataListForNotice.addAll(list);
                    if (mDataListForNotice != null && mDataListForNotice.size() > 0) {
                        sendImageGridView.setVisibility(View.VISIBLE);
                    }
                    //更新数据列表
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @OnClick(R.id.back_button)
    void back() {
        finish();
    }

    public class BroadcastMain extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Absent extras read as 0 or false. A broadcast carrying only a staff therefore
            // deletes nothing.
            int position = intent.getExtras().getInt("position");
            int menPosition = intent.getExtras().getInt("menPosition");
            boolean deleteManflag = intent.getExtras().getBoolean("deleteManflag");
            boolean deleteImageflag = intent.getExtras().getBoolean("deleteImageflag");

            // A new SubmitHandler is made on every broadcast; SubmitThread later posts to
            // whichever one is current.
            submitHandler = new SubmitHandler();
            if (deleteImageflag) {
                try {
                    if (mDataListForNotice.size() != 0) {
                        // The same index is removed from both lists to keep them aligned. An
                        // out-of-range index throws, the exception is caught and printed, and the
                        // rest of onReceive still runs.
                        mDataListForNotice.remove(position);
                        mSelectPath.remove(position);
                        mAdapter.notifyDataSetChanged();
                        if (mDataListForNotice == null || mDataListForNotice.size() == 0) {
                            sendImageGridView.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (deleteManflag) {
                if (menForNotice.size() != 0) {
                    try {
                        // An index outside the list throws IndexOutOfBoundsException, which is
                        // caught and printed.
                        menForNotice.remove(menPosition);
                        menAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Staff staff = (Staff) intent.getExtras().getSerializable("staff");
            if (staff != null) {
                // A new approver is added only when the list already has entries. The last entry
                // is replaced by a fresh plus-icon Staff placed after the approver, so [A, +]
                // becomes [A, B, +].
                if (menForNotice.size() != 0) {
                    //把新审批人放在添加按钮之前
                    menForNotice.remove(menForNotice.size() - 1);
                    menForNotice.add(staff);
                    Staff posttEntity = new Staff();
                    posttEntity.setLocalImage(R.drawable.plus_circle_outline);
                    menForNotice.add(posttEntity);
                    menAdapter.notifyDataSetChanged();
                }

            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. ButterKnife.unbind then clears the bound view
        // fields.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastMain);
        ButterKnife.unbind(this);
    }

    //上传图片
    class UploadThread extends Thread {

        @Override
        public void run() {
            super.run();
            int flag = 0;
            UploadFileService uploadFileService = new UploadFileService();
            // Each image is uploaded under its random title from its source path, and flag counts
            // the successful uploads.
            for (ImageItem imageItem : mDataListForNotice) {
                boolean result = uploadFileService.uploadFile(getApplicationContext(), imageItem.getTitle(), imageItem.getSourcePath());
                if (result) {
                    flag++;
                }
                LogUtil.e(imageItem.getTitle());
            }
            Message message = new Message();
            message.what = 1;
            LogUtil.e(flag + "=" + mDataListForNotice.size());
            // Any failed upload sends 2. With no images, flag and size are both 0, so the result
            // stays 1.
            if (flag != mDataListForNotice.size()) {
                message.what = 2;
            }
            uploadHandler.sendMessage(message);

        }
    }

    class UploadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Case 2 has no break, so after its toast it runs case 1 as well.
            switch (msg.what) {
                case 2:
                    ToastUtil.ToastLongCenter(getApplicationContext(), "图片上传失败");
                    // The document is already on the server: the form closes, so a second tap
                    // cannot send it again.
                case 1:
                    // Temp files are found by title inside the album directory.
                    for (ImageItem imageItem : mDataListForNotice) {
                        BitmapCompressor.deleteTempFile(BitmapCompressor.getAlbumDir() + "/" + imageItem.getTitle());
                    }
                    // dialog was set by SubmitHandler before UploadThread started, so it exists by
                    // the time this runs.
                    dialog.dismiss();
                    finish();
                    break;
                default:
                    break;
            }

        }
    }

    private class SubmitThread extends Thread {

        String mTitle, mContent, names, codes, images;

        public SubmitThread(String mTitle, String mContent, String names, String codes, String images) {
            this.mTitle = mTitle;
            this.mContent = mContent;
            this.names = names;
            this.codes = codes;
            this.images = images;
        }

        @Override
        public void run() {
            super.run();
            InsertNoticeInfoItemService insertNoticeInfoItemService = new InsertNoticeInfoItemServiceImpl();
            // A LinkedHashMap iterates in insertion order, so the keys come out in the order they
            // are put here.
            LinkedHashMap map = new LinkedHashMap();
            map.put("rootCode", MyApp.userInfo.getRootCode());
            map.put("unitCode", MyApp.userInfo.getUnitCode());
            map.put("title", mTitle);
            map.put("content", mContent);
            map.put("teaReadRange", codes);
            map.put("teaReadName", names);
            map.put("attachment", images);
            map.put("handledID", MyApp.userInfo.getUserCode());
            String result = insertNoticeInfoItemService.parseData(map);
            Message message = new Message();
            // A non-empty reply counts as success. An empty or null reply counts as failure, since
            // TextUtils.isEmpty treats null as empty.
            message.what = TextUtils.isEmpty(result) ? 2 : 1;
            submitHandler.sendMessage(message);
        }
    }

    class SubmitHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The progress dialog appears before the image upload starts and stays up until
                // UploadHandler closes the screen.
                case 1:
                    dialog = new ProgressDialog(SendFlowDocActivity.this);
                    dialog.setMessage("提交中...");
                    dialog.show();
                    new UploadThread().start();
                    break;
                case 2:
                    // On failure only a toast shows, and the form stays open for another try.
                    ToastUtil.ToastLongCenter(getApplicationContext(), "提交失败");
                    break;
                default:
                    break;
            }

        }
    }
}
