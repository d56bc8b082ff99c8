/*
 * Stand-in for com.king.refresh's PageAndRefreshListView, a library no registry serves.
 * Written from the app's callers, which use it as a ListView (from layouts, with setAdapter,
 * setDivider, addHeaderView, item listeners, and the static View.inflate) plus
 * setOnRefreshListener from RefreshListView. With a PageAndRefreshBaseAdapter set, a pull to
 * refresh reloads page 1, and scrolling (by the user) to the last row asks for the next page.
 */
package com.king.refresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.king.refresh.PageAndRefreshBaseAdapter;

public class PageAndRefreshListView extends RefreshListView {

    private boolean userScrolling;

    public PageAndRefreshListView(Context context) {
        super(context);
        init();
    }

    public PageAndRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageAndRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                userScrolling = scrollState != SCROLL_STATE_IDLE;
                if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
                    nextPage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                if (userScrolling && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    nextPage();
                }
            }
        });
    }

    private PageAndRefreshBaseAdapter pagingAdapter() {
        ListAdapter a = getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a instanceof PageAndRefreshBaseAdapter ? (PageAndRefreshBaseAdapter) a : null;
    }

    private void nextPage() {
        PageAndRefreshBaseAdapter a = pagingAdapter();
        if (a != null && a.getCount() > 0) {
            a.requestNextPage();
        }
    }

    @Override
    void onPullRefresh() {
        PageAndRefreshBaseAdapter a = pagingAdapter();
        if (a == null) {
            refreshComplete();
            return;
        }
        a.requestFirstPage(new Runnable() {
            @Override
            public void run() {
                refreshComplete();
            }
        });
    }
}
