/*
 * Backs a grid of images picked for a notice, drawing each one from its local file path and
 * reporting delete taps through a local broadcast. getView inflates a fresh item_publish view on
 * every call and loads the file with Picasso, cropped to 500 by 500. It wires the delete icon to
 * announce the tapped position with the deleteImageflag extra. Removing the image is left to
 * whatever receiver listens for that action.
 */
package com.eldalor.activity.documentFlow.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.support.v4.content.LocalBroadcastManager;

import com.eldalor.activity.R;
import com.eldalor.activity.documentFlow.common.ImageItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布公告中添加多张图片的适配器类
 */
public class ImagePublishForNoticeAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 图片Bean类的List
     */
    private List<ImageItem> mDataList = new ArrayList<>();

    /**
     * The caller's list is stored by reference, replacing the field's initial empty list. Items
     * the caller adds or removes later are what getCount and getView read.
     */
    public ImagePublishForNoticeAdapter(Context mContext, List<ImageItem> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList != null && mDataList.size() == 9 ? mDataList.get(position) : (mDataList != null && position - 1 >= 0 && position <= mDataList.size()) ? mDataList.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_publish, null);
        ImageView imageIv = view.findViewById(R.id.item_grid_image);
        ImageView deleteImageIv = view.findViewById(R.id.delete);
        // A position equal to the list size is treated as the add slot and gets no picture.
        if (!isShowAddItem(position)) {
            ImageItem item = mDataList.get(position);
            File imageFile = new File(item.sourcePath);
            // Picasso shows default_error until the file is decoded, then scales and crops the
            // image to fill a 500 by 500 square.
            Picasso.with(mContext)
                    .load(imageFile)
                    .placeholder(R.drawable.default_error)
                    .resize(500, 500)
                    .centerCrop()
                    .into(imageIv);
        }
        deleteImageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the final position, so the receiver gets the index of the
                // image whose delete icon was tapped.
                Intent intent =new Intent();
                intent.setAction("com.eldalor.activity.documentFlow.BroadcastMain");
                intent.putExtra("position",position);
                intent.putExtra("deleteImageflag",true);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        });

        return view;
    }

    /**
     * 是否展示添加照片
     */
    private boolean isShowAddItem(int position) {
        int size = mDataList == null ? 0 : mDataList.size();
        return position == size;
    }
}
