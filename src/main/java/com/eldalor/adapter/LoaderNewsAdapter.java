/*
 * List adapter for paged news items, whose data comes from PageAndRefreshBaseAdapter through the
 * request service. getView inflates index_news_item only when there is no row to recycle and
 * caches the row's views in a ViewHolder stored as its tag. It then binds each MessageInfoN field
 * to a view. Along the way it cuts the HTML message body down to a short plain-text preview and
 * formats the creation date. It loads the item image through ImageLoader, or hides the image view
 * when the item has no URL.
 */
package com.eldalor.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldalor.activity.R;
import com.eldalor.common.MessageInfoN;
import com.eldalor.image.util.ImageLoader;
import com.eldalor.util.Convert;
import com.eldalor.util.FileNameHelper;
import com.king.refresh.PageAndRefreshBaseAdapter;
import com.king.refresh.PageAndRefreshRequestService;

import java.util.Date;

public class LoaderNewsAdapter extends PageAndRefreshBaseAdapter {
    private Context mcontext;
    private LayoutInflater mInflater;
    /**
     * Set through setFlagBusy, and getView checks it before each image load.
     */
    private boolean mBusy = false;
    private ImageLoader mImageLoader;

    /**
     * Holds a row's views so recycled rows skip findViewById. Stored as the row view's tag.
     */
    private static class ViewHolder {
        TextView title, cname, code, sharelink, handledId, classtext, imagelink, keep_num, handledname;
        ImageView mImageView;
        RelativeLayout text_center;
    }

    public LoaderNewsAdapter(Context context,
                             PageAndRefreshRequestService httpServier) {
        super(httpServier);
        mcontext = context;
        mInflater = LayoutInflater.from(mcontext);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageInfoN list = (MessageInfoN) getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the inflater does not apply the layout parameters of the
            // XML root.
            convertView = mInflater.inflate(R.layout.index_news_item, null);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.article_title);

            viewHolder.cname = convertView.findViewById(R.id.cname);
            viewHolder.handledId = (TextView) convertView
                    .findViewById(R.id.handledId);
            viewHolder.classtext = (TextView) convertView
                    .findViewById(R.id.classtext);
            viewHolder.imagelink = (TextView) convertView
                    .findViewById(R.id.imagelink);
            // keep_num is bound to the update_time view and shows the creation date below.
            viewHolder.keep_num = (TextView) convertView
                    .findViewById(R.id.update_time);

            viewHolder.handledname = (TextView) convertView
                    .findViewById(R.id.handledname);

            viewHolder.code = convertView.findViewById(R.id.code);
            viewHolder.sharelink = (TextView) convertView
                    .findViewById(R.id.sharelink);
            viewHolder.mImageView = (ImageView) convertView
                    .findViewById(R.id.article_pics);
            viewHolder.text_center = (RelativeLayout) convertView
                    .findViewById(R.id.text_center);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, recycled row or not, so no text from a previous item
        // remains.
        viewHolder.code.setText(list.getCode());
        viewHolder.title.setText(list.getTitle());
        viewHolder.handledId.setText(list.getHandledID());
        viewHolder.sharelink.setText(list.getContentUrl());
        viewHolder.classtext.setText(list.getMessageClassText());
        viewHolder.handledname.setText(list.getHandledName());

        String tempcname = list.getMessageContent().trim();
        // Tags are stripped non-greedily before the cut, so the 40 characters count visible text
        // plus any entities still present. Each "&nbsp;" then becomes one space, so 40 characters
        // holding one "&nbsp;" show as 35.
        tempcname = tempcname.replaceAll("<.*?>", "");
        if (tempcname.length() >= 40) {
            tempcname = tempcname.substring(0, 40);
        }
        tempcname = tempcname.replaceAll("&nbsp;", " ");
        viewHolder.cname.setText(tempcname);

        Date date = list.getCreatedDate();
        viewHolder.keep_num.setText(Convert.convert_date_to_string(date));
        viewHolder.imagelink.setText(list.getImageUrl());
        // An empty URL and a null URL both lead to the hidden image branch.
        if (!"".equals(list.getImageUrl()) && list.getImageUrl() != null) {
            // Keeps everything before the last "/", then appends "/" and the Uri-encoded name from
            // FileNameHelper.getSplashImageName. Characters such as spaces in that name become
            // percent escapes, so a space becomes %20.
            String imageUrl = list.getImageUrl().substring(0,
                    list.getImageUrl().lastIndexOf("/"))
                    + "/" + Uri.encode(FileNameHelper.getSplashImageName(list.getImageUrl()));
            // 复用的行可能之前被隐藏了图片
            viewHolder.mImageView.setVisibility(View.VISIBLE);
            if (!mBusy) {
                mImageLoader.DisplayImage(imageUrl, viewHolder.mImageView,
                        false);
            } else {
                mImageLoader.DisplayImage(imageUrl, viewHolder.mImageView,
                        false);
            }
        } else {
            viewHolder.mImageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Stores the flag that getView reads before loading images. It does not re-bind rows that are
     * already visible.
     */
    public void setFlagBusy(boolean flagBusy) {
        mBusy = flagBusy;
    }
}
