/*
 * Stand-in for com.king.refresh's RefreshListView, a library no registry serves.
 * Written from the app's callers, which use its OnRefreshListener and setOnRefreshListener
 * (through PageAndRefreshListView). A ListView with a pull-to-refresh header built in code:
 * the header is the list's first row (position 0, empty and zero-high while idle), so the
 * app's rows start at position 1 (after any header the app adds itself). Pulling down at the
 * top by more than 60dp and letting go calls OnRefreshListener.onRefresh() and then
 * onPullRefresh(), which PageAndRefreshListView uses to reload page 1.
 */
package com.king.refresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class RefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int IDLE = 0, PULLING = 1, REFRESHING = 2;

    private OnRefreshListener onRefreshListener;
    private LinearLayout header;
    private TextView hint;
    private int state = IDLE;
    private float startY = -1;
    private int threshold;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        threshold = (int) (60 * density);
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        hint.setPadding(pad, pad, pad, pad);
        hint.setVisibility(View.GONE);
        header.addView(hint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addHeaderView(header, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /** True when the list shows its top (its own idle header is zero-high, so row 1 may lead). */
    private boolean atTop() {
        if (getChildCount() == 0) {
            return true;
        }
        int first = getFirstVisiblePosition();
        if (first > 1 || (first == 1 && header.getHeight() > 0)) {
            return false;
        }
        return getChildAt(0).getTop() >= getListPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = (state == IDLE && atTop()) ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE && startY < 0 && atTop()) {
                    startY = ev.getY();
                }
                if (state != REFRESHING && startY >= 0) {
                    float pulled = (ev.getY() - startY) / 2;
                    if (pulled > 0 && atTop()) {
                        state = PULLING;
                        hint.setVisibility(View.VISIBLE);
                        hint.setText(pulled > threshold ? "松开刷新" : "下拉刷新");
                        header.setPadding(0, (int) Math.min(pulled, threshold * 2), 0, 0);
                    } else if (state == PULLING) {
                        showIdle();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULLING) {
                    float pulled = (ev.getY() - startY) / 2;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled > threshold) {
                        startRefresh();
                    } else {
                        showIdle();
                    }
                }
                startY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        state = REFRESHING;
        header.setPadding(0, 0, 0, 0);
        hint.setVisibility(View.VISIBLE);
        hint.setText("正在刷新…");
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
        onPullRefresh();
    }

    /** Called after a pull; must lead to refreshComplete(). */
    void onPullRefresh() {
        refreshComplete();
    }

    void refreshComplete() {
        showIdle();
    }

    private void showIdle() {
        state = IDLE;
        header.setPadding(0, 0, 0, 0);
        hint.setVisibility(View.GONE);
    }
}
