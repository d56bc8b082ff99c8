/*
 * Shows the current user's publish history in a pull-to-refresh list, ten entries per page.
 * getHistory posts a multipart form to the stored server address plus a fixed service path. It
 * parses the JSON reply with Gson, turns each entry's message content into text and image URLs,
 * and posts a message code to mHandler. The handler builds the list on the first load, replaces it
 * on pull-down, appends to it on pull-up, and stops the spinner on failure. dataEntityList carries
 * each parsed page from the network callback to the handler, and currentPage tracks which page to
 * request.
 */
package com.eldalor.pad.Acvitity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornetec.photo.photopickup.util.MediaUtils;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.log.L;
import com.eldalor.pad.Adapter.PictureShowAdapter;
import com.eldalor.pad.Common.DynamicEntity;
import com.eldalor.pad.Common.ShowContent;
import com.eldalor.activity.studentsEvaluate.refresh.utils.NetworkUtils;
import com.eldalor.util.OperatingSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishHistoryActivity extends Activity {
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.save_button)
    Button saveButton;
    /**
     * The success codes double as request types passed to getHistory. Each successful request is
     * sent back with the same code as its type, and every failure uses
     * FIRST_LOAD_PICTURE_LIST_FAIL with the type in arg1.
     */
    private static final int FIRST_LOAD_PICTURE_LIST_FAIL = 0x3232;
    private static final int FIRST_LOAD_PICTURE_LIST_OK = 0x2121;
    private static final int RESPONSE_FAIL = 0xee32;
    private static final int REFRESH_LOAD_PICTURE_LIST_OK = 0x909;
    private static final int MORE_LOAD_PICTURE_LIST_OK = 0x505;
    private String serverUrl;
    private final OkHttpClient mClient = new OkHttpClient();
    PullToRefreshListView listView;
    PictureShowAdapter mAdapter;
    /**
     * Page number sent with each request. Pull-down resets it to 1, pull-up raises it before
     * asking, and a failed pull-up lowers it again.
     */
    int currentPage = 1;
    private TextView tvEmpty;
    /**
     * Built on the main thread, so the list updates below run there even though results come from
     * OkHttp's callback thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case FIRST_LOAD_PICTURE_LIST_OK:
                    // Only this case creates the adapter. The refresh and more cases rely on it,
                    // which holds because the pull listener that leads to them is installed
                    // together with the adapter in initListView.
                    initListView(dataEntityList);
                    break;
                case REFRESH_LOAD_PICTURE_LIST_OK:
                    mAdapter.setList(dataEntityList);
                    listView.onRefreshComplete();
                    break;
                case MORE_LOAD_PICTURE_LIST_OK:
                    mAdapter.addList(dataEntityList);
                    listView.onRefreshComplete();
                    break;
                // Also ends any running pull gesture, so the spinner stops on failure. A failed
                // pull-up gives its page back, so the next pull-up asks for the same page.
                case FIRST_LOAD_PICTURE_LIST_FAIL:
                    tvEmpty.setText("暂无数据");
                    listView.onRefreshComplete();
                    if (msg.arg1 == MORE_LOAD_PICTURE_LIST_OK) {
                        --currentPage;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_history);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // The address stored by the settings screen with the service path appended. getHistory
        // reads it again before each request, so a newer stored address applies at the next pull.
        serverUrl = OperatingSharedPreferences.getPrivateSharedPreferences(getApplicationContext(), "getSchoolPhoneECCUrl", "getSchoolPhoneECCUrl") + "/Service.ashx?actionname=01-12";
        backButton.setImageResource(R.drawable.btn_back);
        titleText.setText("历史记录");
        // Runs before listView and tvEmpty are looked up. This works because any result arrives as
        // a handler message, which the main thread handles only after onCreate returns.
        getHistory(FIRST_LOAD_PICTURE_LIST_OK);
        listView = findViewById(R.id.lvPicture);
        tvEmpty = findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据");
        // The list shows tvEmpty while it has no adapter or no rows, which is what remains after a
        // failed or empty first load.
        listView.setEmptyView(tvEmpty);
    }

    @OnClick(R.id.back_button)
    void back() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除绑定
        ButterKnife.unbind(PublishHistoryActivity.this);
        if (mHandler != null) {
            // Dropping every queued message keeps results already posted from reaching the
            // destroyed views, and clearing the field makes later callbacks post nothing.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mAdapter != null) {
            mAdapter.destroy();
        }


    }

    /**
     * Without a network a toast is shown, no request is made and a failure is posted to the
     * handler.
     */
    private void getHistory(final int type) {
        if (!NetworkUtils.hasNetwork(this)) {
            Toast.makeText(this, "网络不可用！", Toast.LENGTH_SHORT).show();
            sendToHandler(FIRST_LOAD_PICTURE_LIST_FAIL, type);
        } else {
            serverUrl = OperatingSharedPreferences.getPrivateSharedPreferences(getApplicationContext(), "getSchoolPhoneECCUrl", "getSchoolPhoneECCUrl") + "/Service.ashx?actionname=01-12";
            L.e("serverUrl--历史记录--->" + serverUrl);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            try {
                // Fields are createdid, a fixed pageSize of 10, and the current page. Any
                // exception while building the request is printed, and a failure is sent.
                builder.addFormDataPart("createdid", MyApp.userInfo.getUserCode())
                        .addFormDataPart("pageSize", "10")
                        .addFormDataPart("currentPage", currentPage + "")
                        .setType(MultipartBody.FORM);
                MultipartBody body = builder.build();
                Request request = new Request.Builder().url(serverUrl).post(body).build();
                mClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        L.e("获取数据失败");
                        sendToHandler(FIRST_LOAD_PICTURE_LIST_FAIL, type);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-success status closes the body unread and reports failure.
                        if (!response.isSuccessful()) {
                            response.body().close();
                            sendToHandler(FIRST_LOAD_PICTURE_LIST_FAIL, type);
                            return;
                        }
                        String result = response.body().string();
                        L.e("----图片历史发送浏览---" + result);
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            DynamicEntity dynamicEntity;
                            try {
                                // Catching the parse error here keeps it inside the callback, so
                                // it reaches the failure branch below.
                                dynamicEntity = gson.fromJson(result, DynamicEntity.class);
                            } catch (JsonParseException e) {
                                dynamicEntity = null;
                            }
                            // A response that fails to parse, parses to null, or has null data
                            // sends a failure.
                            if (dynamicEntity != null && dynamicEntity.getData() != null) {
                                // The parsed page reaches the main thread through this shared
                                // field, which the handler reads when the message arrives.
                                dataEntityList = dynamicEntity.getData();
                                L.e("size" + dataEntityList.size());
                                for (int i = 0; i < dataEntityList.size(); i++) {
                                    String content = dataEntityList.get(i).getMessageContent();
                                    if (!TextUtils.isEmpty(content)) {
                                        // Message content is stored without outer braces, so they
                                        // are added before parsing; for example
                                        // "text":"hi","image":["u1"] gives text hi and one image
                                        // u1. Entries with empty content are left unchanged.
                                        ShowContent showContent = parseStr2ShowContent("{" + content + "}");
                                        dataEntityList.get(i).setShowContent(showContent);
                                    }
                                }
                                if (type == FIRST_LOAD_PICTURE_LIST_OK) {
                                    sendToHandler(FIRST_LOAD_PICTURE_LIST_OK, type);
                                } else if (type == MORE_LOAD_PICTURE_LIST_OK) {
                                    sendToHandler(MORE_LOAD_PICTURE_LIST_OK, type);

                                } else if (type == REFRESH_LOAD_PICTURE_LIST_OK) {
                                    sendToHandler(REFRESH_LOAD_PICTURE_LIST_OK, type);
                                }
                            } else {
                                sendToHandler(FIRST_LOAD_PICTURE_LIST_FAIL, type);
                            }
                        } else {
                            sendToHandler(FIRST_LOAD_PICTURE_LIST_FAIL, type);
                        }
                    }

                    // Reads "text" and the "image" array, and each image URL goes both into the
                    // plain list and into an ImageProperty with that full path. Missing keys give
                    // empty text and empty lists. A JSON syntax error is printed and null is
                    // returned, so that entry's content is set to null.
                    private ShowContent parseStr2ShowContent(String content) {
                        ShowContent showContent = null;
                        try {
                            JSONObject jsonObj = new JSONObject(content);
                            String text = jsonObj.optString("text");
                            JSONArray imgArray = jsonObj.optJSONArray("image");
                            List<String> imgList = new ArrayList<String>();
                            List<MediaUtils.ImageProperty> imageProperty = new ArrayList<MediaUtils.ImageProperty>();
                            if (imgArray != null && imgArray.length() > 0) {
                                for (int i = 0; i < imgArray.length(); i++) {
                                    String url = imgArray.optString(i);
                                    imgList.add(url);
                                    MediaUtils.ImageProperty imageFullPath = new MediaUtils.ImageProperty();
                                    imageFullPath.setFullPath(url);
                                    imageProperty.add(imageFullPath);
                                }
                            }

                            showContent = new ShowContent(text, imgList, imageProperty);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return showContent;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                sendToHandler(FIRST_LOAD_PICTURE_LIST_FAIL, type);
            }

        }
    }

    /**
     * Written by the OkHttp callback thread and read by the handler. It holds only the most recent
     * page, not everything shown in the list.
     */
    private List<DynamicEntity.DataEntity> dataEntityList;

    // Posts to the handler unless the screen is already destroyed; arg1 carries the request type.
    private void sendToHandler(int what, int type) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.obtainMessage(what, type, 0).sendToTarget();
        }
    }

    private void initListView(List<DynamicEntity.DataEntity> dataEntityList) {
        // Only a first page with at least one entry sets up the adapter, the pull modes and the
        // pull listener.
        if (dataEntityList != null && dataEntityList.size() > 0) {
            mAdapter = new PictureShowAdapter(this, dataEntityList);
            listView.setAdapter(mAdapter);
            // BOTH enables pull-down from the top to refresh and pull-up from the bottom to load
            // the next page.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
                    startLabels.setPullLabel("下拉刷新");
                    startLabels.setReleaseLabel("放开刷新");
                    startLabels.setRefreshingLabel("正在刷新...");
                    // A refresh always asks for page 1 and replaces the whole list, so paging
                    // starts over.
                    currentPage = 1;
                    getHistory(REFRESH_LOAD_PICTURE_LIST_OK);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
                    endLabels.setPullLabel("上拉加载更多");
                    endLabels.setReleaseLabel("放开加载");
                    endLabels.setRefreshingLabel("正在载入...");
                    // The page is raised before the request so the new value goes into the form.
                    // For example, with pages 1 and 2 shown, the request asks for page 3, and a
                    // failure brings currentPage back to 2.
                    ++currentPage;
                    getHistory(MORE_LOAD_PICTURE_LIST_OK);
                }
            });
        }
    }

}
