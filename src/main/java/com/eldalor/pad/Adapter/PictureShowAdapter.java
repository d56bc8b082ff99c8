/*
 * Binds a list of DynamicEntity.DataEntity records to list rows, each showing a name, a text and a
 * grid of pictures, and lets the user cancel an entry on the server. Tapping a row's cancel view
 * shows a progress dialog and posts the entry's code, with the stored user's code and name, as a
 * multipart form to a URL built from shared preferences. The OkHttp callback runs on OkHttp's own
 * threads, so it only sends OK (row position in arg1) or FAIL to mHandler. mHandler hides the
 * dialog, drops the row on OK, toasts and redraws. destroy should be called when the host closes,
 * so queued messages and the dialog do not outlive it.
 */
package com.eldalor.pad.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dornetec.photo.photopickup.util.MediaUtils;
import com.dornetec.photo.photopickup.view.ImageLookActivity;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.UserInfo;
import com.eldalor.log.L;
import com.eldalor.pad.Common.DynamicEntity;
import com.eldalor.pad.widget.PictureShowGridView;
import com.eldalor.util.OperatingSharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class PictureShowAdapter extends BaseAdapter {

    /**
     * Intent extra key for the picture list passed to ImageLookActivity; public, unlike the two
     * keys below.
     */
    public static final String KEY_IMAGE_PROPERTY = "image_property";
    private static final String KEY_POSITION = "position";
    private static final String KEY_MODE = "mode";
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * setList replaces this reference, while addList and the OK branch of mHandler change the list
     * in place, so a list the caller handed in is changed as well.
     */
    private List<DynamicEntity.DataEntity> mList;

    /**
     * These stay empty when no UserInfo row is stored, and are then sent empty in the cancel form.
     */
    private String userName = "";
    private String userCode = "";

    /**
     * Message codes for mHandler; OK carries the cancelled row's position in arg1.
     */
    static final int OK = 111;
    static final int FAIL = 222;
    /**
     * One client reused for every cancel request this adapter makes.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    String CANCEL_TASK_PATH = "";

    public PictureShowAdapter(Context context, List<DynamicEntity.DataEntity> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
        // The stored base URL with the cancel action appended; it is read once here, so a later
        // change to the stored URL needs a new adapter.
        CANCEL_TASK_PATH = OperatingSharedPreferences.getPrivateSharedPreferences(context, "getSchoolPhoneECCUrl", "getSchoolPhoneECCUrl") + "Service.ashx?actionname=01-13";
        // findLast takes the most recently stored UserInfo row; its code and name are sent as the
        // modifier in the cancel form.
        UserInfo dbUserInfo = DataSupport.findLast(UserInfo.class);
        if(null != dbUserInfo){
            userName = dbUserInfo.getUserName();
            userCode = dbUserInfo.getUserCode();
        }

        // Built once and shown again for every cancel; setCancelable(false) keeps the back key
        // from closing it, so only mHandler or destroy hide it.
        progressDialog = new AlertDialog.Builder(mContext)
                .setTitle("任务撤消")
                .setMessage("任务撤消中，请稍候...")
                .setView(new ProgressBar(mContext))
                .setCancelable(false).create();
    }

    /**
     * Swaps in a new list and redraws; a null list shows as empty through getCount.
     */
    public void setList(List<DynamicEntity.DataEntity> list){
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so a list must already be set by the constructor or
     * setList.
     */
    public void addList(List<DynamicEntity.DataEntity> list){
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removing pending OK and FAIL messages stops a late reply from changing the list or showing a
     * toast after the host has closed.
     */
    public void destroy(){
        if (null != mHandler){
            mHandler.removeCallbacksAndMessages(null);
        }
        if (null != progressDialog){
            progressDialog.dismiss();
        }
    }

    @Override
    public int getCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public DynamicEntity.DataEntity getItem(int position) {
        // Only a missing list gives null; an out-of-range position still throws.
        return null == mList ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Child views are looked up only for a new row; a recycled row reuses the ViewHolder
        // stored as its tag.
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_picture_show, null);
            viewHolder.gv = convertView.findViewById(R.id.gv_item_pic);
            viewHolder.tvName = convertView.findViewById(R.id.tv_item_pic_name);
            viewHolder.tvComment = convertView.findViewById(R.id.tv_item_pic_comment);
            viewHolder.tvCancel = convertView.findViewById(R.id.tv_item_cancel);

            convertView.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        holder.tvName.setText(getItem(position).getRargetAlias());
        holder.tvComment.setText(getItem(position).getShowContent().getText());
        // The listener is set again on every bind, so a recycled row cancels the entry at the
        // position it now shows.
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DynamicEntity.DataEntity dataEntity = getItem(position);
                if(null != dataEntity){
                    String code = dataEntity.getCode();
                    // An entry without a code is ignored: no dialog and no request.
                    if(!TextUtils.isEmpty(code)){
                        progressDialog.show();
                        cancelTaskByCode(code,position);
                    }
                }
            }
        });
        if (null != holder.gv) {
            // A new grid adapter is made on every bind, fed the entry's image list.
            holder.gv.setAdapter(new GridViewPictureAdapter(mContext, getItem(position).getShowContent().getImage()));
            if (null != getItem(position).getShowContent().getImage() && getItem(position).getShowContent().getImage().size() > 0) {
                int size = getItem(position).getShowContent().getImage().size();
                holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int positionx, long id) {
                        // positionx is the tapped picture inside the grid, while position picks
                        // the entry whose picture list is passed on.
                        startForResultImageLookActivity((Activity) mContext, 2, positionx, (ArrayList<MediaUtils.ImageProperty>) getItem(position).getShowContent().getImageProperty());
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Passes the start index, the mode and the picture list as extras; the result returns to the
     * caller's onActivityResult under request code 43009.
     */
    public static void startForResultImageLookActivity(Activity activity, int mode, int position, ArrayList<MediaUtils.ImageProperty> arrImgPro) {
        Intent i = new Intent(activity, ImageLookActivity.class);
        i.putExtra(KEY_POSITION, position);
        i.putExtra(KEY_MODE, mode);
        i.putExtra(KEY_IMAGE_PROPERTY, arrImgPro);
        activity.startActivityForResult(i, 43009);
    }

    /**
     * Holds a row's child views in the row's tag so getView skips findViewById on reuse.
     */
    static class ViewHolder {
        PictureShowGridView gv;
        TextView tvName;
        TextView tvComment;
        TextView tvCancel;

    }

    private AlertDialog progressDialog;

    /**
     * Builds the form, posts it asynchronously and reports only through mHandler; position is
     * captured so the OK message names the row to drop.
     */
    private void cancelTaskByCode(String code ,final int position) {
        L.e("---CANCEL_TASK_PATH---" + CANCEL_TASK_PATH);
        //Multipart请求体构建
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        try {
            bodyBuilder
                    .addFormDataPart("code", code)
                    .addFormDataPart("modifiedid", userCode)
                    .addFormDataPart("modifiedname", userName)
                    .setType(MultipartBody.FORM);
            L.e("--delete--code-" + code);
            L.e("--delete--userName-" + userName);
            L.e("--delete--userCode-" + userCode);
            MultipartBody albumBody = bodyBuilder.build();
            //设置请求body
            final Request request = new Request.Builder()
                    .url(CANCEL_TASK_PATH)
                    .post(albumBody)
                    .build();

            mClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    L.e("---delete-position---" + position);
                    // Only a successful status without a refusal counts as success; the entry is
                    // removed on the handler, where the range check keeps a list that has shrunk
                    // from throwing.
                    boolean ok = response.isSuccessful();
                    try {
                        // The board server answers {"status":"1"|"0","mes":...}; "0" is a refusal.
                        ok = ok && !"0".equals(new JSONObject(response.body().string()).optString("status"));
                    } catch (JSONException e) {
                        // a body that is not JSON carries no refusal
                    } catch (IOException e) {
                        ok = false;
                    } finally {
                        // Closing in finally frees the connection whether or not the body was
                        // read.
                        response.close();
                    }
                    if (ok){
                        mHandler.obtainMessage(OK, position, 0).sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(FAIL);
                    }

                }
            });
        } catch (Exception e) {
            // Any failure while building the request, such as Request.Builder rejecting a
            // malformed URL, ends as FAIL so the dialog is still hidden.
            e.printStackTrace();
            mHandler.sendEmptyMessage(FAIL);
        }

    }

    /**
     * Made with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the adapter; list changes and notifyDataSetChanged run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OK:
                    if (progressDialog.isShowing()){
                        // hide keeps the dialog so the next cancel can show it again; destroy is
                        // what dismisses it.
                        progressDialog.hide();
                    }
                    // With 3 rows and arg1 = 2 the third row is removed; if the list had shrunk to
                    // 2, nothing is removed and only the toast and redraw happen.
                    if (mList.size() > msg.arg1){
                        mList.remove(msg.arg1);
                    }
                    Toast.makeText(mContext, "撤消成功", Toast.LENGTH_SHORT).show();
                    // Refreshes the view after the entry was removed above, so
                    // the list view sees the new size.
                    notifyDataSetChanged();
                    break;
                case FAIL:
                    if (progressDialog.isShowing()){
                        progressDialog.hide();
                    }
                    Toast.makeText(mContext, "撤消失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
