/*
 * List adapter for paged wage records. Each wage_item row shows a labelled type and month and
 * renders the record's salary data as HTML in an embedded WebView. Views are cached in a
 * ViewHolder on the row's tag, so recycled rows are rebound rather than inflated again.
 */
package com.eldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldalor.activity.R;
import com.eldalor.common.TeacherWage;
import com.eldalor.image.util.ImageLoader;
import com.king.refresh.PageAndRefreshBaseAdapter;
import com.king.refresh.PageAndRefreshRequestService;

public class TeacherWageAdapter extends PageAndRefreshBaseAdapter {
    private Context mcontext;
    private LayoutInflater mInflater;
    private boolean mBusy = false;
    private ImageLoader mImageLoader;

    private static class ViewHolder {
        TextView wage_item_tv_title, wage_item_tv_date;
        WebView wage_item_webview;
    }

    public TeacherWageAdapter(Context context,
                              PageAndRefreshRequestService httpServier) {
        super(httpServier);
        mcontext = context;
        mInflater = LayoutInflater.from(mcontext);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeacherWage teacherWage = (TeacherWage) getItem(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.wage_item, null);
            viewHolder.wage_item_tv_title = (TextView) convertView
                    .findViewById(R.id.wage_item_tv_title);

            viewHolder.wage_item_tv_date = convertView.findViewById(R.id.wage_item_tv_date);

            viewHolder.wage_item_webview = (WebView) convertView
                    .findViewById(R.id.wage_item_webview);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The labels are fixed prefixes, and the values come straight from the record.
        viewHolder.wage_item_tv_title.setText("类型：" + teacherWage.getIdxClsIDText());
        viewHolder.wage_item_tv_date.setText("月份：" + teacherWage.getMonCode());
        // Loads the salary string as UTF-8 HTML with an empty base URL and an empty history URL,
        // so relative links or images in it have no base to resolve against. A recycled row's
        // WebView is reloaded with the new item's HTML on each call.
        viewHolder.wage_item_webview.loadDataWithBaseURL("", teacherWage.getSalaryData(), "text/html", "UTF-8", "");


        return convertView;
    }

    public void setFlagBusy(boolean flagBusy) {
        mBusy = flagBusy;
    }
}
