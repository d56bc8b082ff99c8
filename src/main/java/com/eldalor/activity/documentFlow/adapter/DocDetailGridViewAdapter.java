/*
 * Grid adapter that shows each ImageItem's sourcePath as a centre-cropped thumbnail loaded by
 * Picasso. It reuses a recycled ImageView when the grid offers one, and every call starts a new
 * load into the returned view.
 */
package com.eldalor.activity.documentFlow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldalor.activity.R;
import com.eldalor.activity.documentFlow.common.ImageItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 公文详情中附件图片的适配器类：sourcePath为服务器返回的图片地址
 */
public class DocDetailGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<ImageItem> mDataList;

    public DocDetailGridViewAdapter(Context mContext, List<ImageItem> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView can only be a view this adapter created, so the cast holds for recycled
        // cells.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // 80 dp in pixels: on a density-2.0 screen, 80 * 2.0 = 160 px tall, while the width
            // fills the column.
            int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Picasso drops any earlier request on a reused view, so a recycled cell doesn't show a
        // previous row's image. The bitmap is decoded to 500x500 and cropped, then CENTER_CROP
        // fits it to the cell.
        Picasso.with(mContext)
                .load(mDataList.get(position).getSourcePath())
                .placeholder(R.drawable.default_error)
                .resize(500, 500)
                .centerCrop()
                .into(imageView);
        return imageView;
    }
}
