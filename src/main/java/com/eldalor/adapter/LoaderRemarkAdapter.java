/*
 * List adapter for paged remark entries. Each row from remarklist_item shows the entry's handled
 * name as its title and its comment as the detail text. The two views are cached in a ViewHolder
 * kept in the row's tag.
 */
package com.eldalor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldalor.activity.R;
import com.eldalor.entity.PhoneRemarkInfoListDetail;
import com.king.refresh.PageAndRefreshBaseAdapter;
import com.king.refresh.PageAndRefreshRequestService;

public class LoaderRemarkAdapter extends PageAndRefreshBaseAdapter {
    private Context mcontext;
    private LayoutInflater mInflater;
    private boolean mBusy = false;

    private static class ViewHolder {
        TextView title,detail;
    }

    public LoaderRemarkAdapter(Context context,
                               PageAndRefreshRequestService httpServier) {
        super(httpServier);
        mcontext = context;
        mInflater = LayoutInflater.from(mcontext);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhoneRemarkInfoListDetail list = (PhoneRemarkInfoListDetail) getItem(position);
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle. Recycled rows reuse the
        // holder from their tag, and both texts are overwritten.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.remarklist_item, null);
            viewHolder.title = convertView.findViewById(R.id.article_title);
            viewHolder.detail = convertView.findViewById(R.id.remark_detail);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The title comes from the handled name, not from a title field.
        viewHolder.title.setText(list.getHandledName());
        viewHolder.detail.setText(list.getComment());
        return convertView;
    }

    public void setFlagBusy(boolean flagBusy) {
        mBusy = flagBusy;
    }
}
