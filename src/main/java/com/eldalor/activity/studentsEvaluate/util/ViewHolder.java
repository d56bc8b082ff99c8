/*
 * Backs CommonAdapter rows. get either inflates a new row tagged with its holder, or recovers the
 * holder from a reused row and updates its position. Setters fetch views through a per-row id
 * cache and return the holder for chaining. onClickListener writes each tap into a shared Boolean
 * list, at the position current when the tap happens.
 */
package com.eldalor.activity.studentsEvaluate.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

/**
 * Holds one row of a CommonAdapter: caches its views by id and keeps the row's current position,
 * which changes when the row is reused.
 */
public class ViewHolder {

    /**
     * Lives as long as the row view, so a view already found is not searched for again with
     * findViewById.
     */
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;
    /**
     * Not final because a recycled row is rebound to another index; the click listener reads it
     * when tapped, not when bound.
     */
    private int mPosition;
    private List<Boolean> mChecked;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        // attachToRoot false gives the row the parent's layout params without adding it, since the
        // AdapterView adds rows itself.
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the list hands back the same row view.
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder of convertView, or inflates a new row when there is none.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the type the caller expects must match the view with that id, or a
        // ClassCastException is thrown at the call site.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setRatingBar(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    public ViewHolder setCheckBox(int viewId, boolean checked) {
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * A tap on the view stores its new checked state at this row's position in checked; the
     * list is then what getmChecked returns.
     */
    public ViewHolder onClickListener(int viewId, List<Boolean> checked) {
        this.mChecked = checked;
        View view = getView(viewId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Out-of-range positions are ignored instead of throwing; for example, a list of 3
                // entries ignores a tap on row 5.
                if (mChecked == null || mPosition >= mChecked.size()) {
                    return;
                }
                if (v instanceof Checkable) {
                    mChecked.set(mPosition, ((Checkable) v).isChecked());
                } else {
                    mChecked.set(mPosition, !mChecked.get(mPosition));
                }
            }
        });
        return this;
    }

    public List<Boolean> getmChecked() {
        return mChecked;
    }
}
