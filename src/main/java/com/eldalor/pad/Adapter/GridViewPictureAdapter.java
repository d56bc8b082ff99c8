/*
 * Cells are ImageViews built in code and reused through convertView; Glide fills each with the
 * address at its position.
 */
package com.eldalor.pad.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eldalor.activity.R;

import java.util.List;

/**
 * Shows the images of one posted message, one square cell per image address.
 */
public class GridViewPictureAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mImageUrls;
    private int mCellSize;

    public GridViewPictureAdapter(Context context, List<String> imageUrls) {
        mContext = context;
        mImageUrls = imageUrls;
        // 96 dp in pixels, e.g. 288 at density 3.0; the cast drops any fraction.
        mCellSize = (int) (96 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getCount() {
        return null == mImageUrls ? 0 : mImageUrls.size();
    }

    @Override
    public String getItem(int position) {
        return mImageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // Width fills the column while height is fixed at mCellSize; CENTER_CROP then fills
            // the cell and crops whatever part of the image overflows.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Glide is called again for a reused cell, so the new address replaces any load still
        // pending for that view.
        Glide.with(mContext).load(getItem(position)).placeholder(R.drawable.default_error).into(imageView);
        return imageView;
    }
}
