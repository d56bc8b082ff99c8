package com.eldalor.activity.studentsEvaluate.refresh.mvc;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.eldalor.activity.studentsEvaluate.util.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Joins a data source, an adapter and a refresh view: the source is read off the UI thread, one
 * call at a time, and its pages reach the adapter on the UI thread. The adapter is put on the
 * refresh view's content list, which asks for the next page when scrolled to its end.
 * A refresh started while another load runs wins: the older result is dropped.
 */
public class MVCHelper<DATA> {

    private final IRefreshView refreshView;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private IDataSource<DATA> dataSource;
    private IDataAdapter<DATA> dataAdapter;
    /** Counts the loads started; a result counts only while it belongs to the latest one. */
    private int loadId;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean destroyed;

    public MVCHelper(IRefreshView refreshView) {
        this.refreshView = refreshView;
        refreshView.setOnRefreshListener(new IRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The view also reports the refreshes started by refresh() itself.
                if (!refreshing) {
                    refresh();
                }
            }
        });
        View contentView = refreshView.getContentView();
        if (contentView instanceof AbsListView) {
            ((AbsListView) contentView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                            && view.getLastVisiblePosition() >= view.getCount() - 1) {
                        loadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    public void setDataSource(IDataSource<DATA> dataSource) {
        this.dataSource = dataSource;
    }

    public void setAdapter(IDataAdapter<DATA> adapter) {
        this.dataAdapter = adapter;
        View contentView = refreshView.getContentView();
        if (contentView instanceof AbsListView && adapter instanceof ListAdapter) {
            ((AbsListView) contentView).setAdapter((ListAdapter) adapter);
        }
    }

    /**
     * Loads the first page again; the adapter's rows are replaced when it arrives.
     */
    public void refresh() {
        if (destroyed || dataSource == null || dataAdapter == null) {
            return;
        }
        refreshing = true;
        loadingMore = false;
        refreshView.showRefreshing();
        load(true);
    }

    /**
     * Loads the next page when the source has more and no other load runs; its rows are appended.
     */
    public void loadMore() {
        if (destroyed || dataSource == null || dataAdapter == null || refreshing || loadingMore
                || !dataSource.hasMore()) {
            return;
        }
        loadingMore = true;
        load(false);
    }

    private void load(final boolean isRefresh) {
        final int id = ++loadId;
        final IDataSource<DATA> source = dataSource;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DATA data = null;
                try {
                    data = isRefresh ? source.refresh() : source.loadMore();
                } catch (Exception e) {
                    LogUtil.e("MVCHelper", "load failed: " + e);
                }
                final DATA result = data;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed || id != loadId) {
                            return;
                        }
                        if (isRefresh) {
                            refreshing = false;
                            refreshView.showRefreshComplete();
                        } else {
                            loadingMore = false;
                        }
                        // A failed load (null) leaves the rows as they are.
                        if (result != null) {
                            dataAdapter.notifyDataChanged(result, isRefresh);
                        }
                    }
                });
            }
        });
    }

    /**
     * Drops every pending result and stops the loading thread; call it when the screen goes.
     */
    public void destory() {
        destroyed = true;
        executor.shutdown();
    }
}
