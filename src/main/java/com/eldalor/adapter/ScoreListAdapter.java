/*
 * List adapter for paged score records. Each score_item row is built once and its five text views
 * are cached in a ViewHolder on the row's tag. On every call the row is bound to the ScoreItem at
 * that position. It shows a title joined from the semester name and the test type text, followed
 * by the handled date, subject, union text and test code.
 */
package com.eldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldalor.activity.R;
import com.eldalor.common.ScoreItem;
import com.eldalor.image.util.ImageLoader;
import com.king.refresh.PageAndRefreshBaseAdapter;
import com.king.refresh.PageAndRefreshRequestService;

public class ScoreListAdapter extends PageAndRefreshBaseAdapter {
    private Context mcontext;
    private LayoutInflater mInflater;
    private boolean mBusy = false;
    private ImageLoader mImageLoader;

    private static class ViewHolder {
        TextView score_item_tv_title, score_item_tv_date, score_item_tv_subject, score_item_tv_union, score_item_tv_id;
    }

    public ScoreListAdapter(Context context,
                            PageAndRefreshRequestService httpServier) {
        super(httpServier);
        mcontext = context;
        mInflater = LayoutInflater.from(mcontext);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items come from the base adapter's paged data and must be ScoreItem instances, or the
        // cast fails.
        ScoreItem scoreItem = (ScoreItem) getItem(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.score_item, null);
            viewHolder.score_item_tv_title = (TextView) convertView
                    .findViewById(R.id.score_item_tv_title);

            viewHolder.score_item_tv_date = (TextView) convertView
                    .findViewById(R.id.score_item_tv_date);
            viewHolder.score_item_tv_subject = (TextView) convertView
                    .findViewById(R.id.score_item_tv_subject);
            viewHolder.score_item_tv_union = (TextView) convertView
                    .findViewById(R.id.score_item_tv_union);

            // Assigned without a cast, since the generic findViewById takes its type from the
            // TextView field.
            viewHolder.score_item_tv_id = convertView.findViewById(R.id.score_item_tv_id);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The two parts are joined with no separator, so semester "S1" and test type "Final" show
        // as "S1Final", and a null part shows as "null".
        viewHolder.score_item_tv_title.setText(scoreItem.getSemesterName() + scoreItem.getTestTypeIDText());//score_item_tv_title
        viewHolder.score_item_tv_date.setText(scoreItem.getHandledDate());//score_item_tv_date
        viewHolder.score_item_tv_subject.setText(scoreItem.getSubjectText());//score_item_tv_subject
        viewHolder.score_item_tv_union.setText(scoreItem.getUnionText());//score_item_tv_union
        viewHolder.score_item_tv_id.setText(scoreItem.getTestCode());//score_item_tv_id

        return convertView;
    }

    public void setFlagBusy(boolean flagBusy) {
        mBusy = flagBusy;
    }
}
