/*
 * Stand-in for com.king.refresh's PageAndRefreshBaseAdapter, a library no registry serves.
 * Written from the app's callers; the app uses the constructor, getItem, getCount (through
 * the ListView), getAllData() (a mutable list) and implements getView.
 *
 * Paging: the adapter asks its service for page 1 when it is created, for the next page when
 * PageAndRefreshListView is scrolled to its end, and for page 1 again on a pull to refresh.
 * Page 1 replaces the rows, a later page is appended; an empty page means there is no more
 * (until the next refresh), a null page (a failed query) changes nothing. The page number the
 * service reports back is not relied on (the app's services report their own counters): the
 * adapter remembers which page it asked for and asks for one page at a time. Answers may come
 * from any thread; they are applied on the main looper.
 */
package com.king.refresh;

import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PageAndRefreshBaseAdapter extends BaseAdapter {

    private final PageAndRefreshRequestService service;
    private final List<Object> data = new ArrayList<Object>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> whenLoaded = new ArrayList<Runnable>();

    private boolean loading;
    private int pendingPage;
    private int nextPage = 1;
    private boolean hasMore = true;
    private boolean refreshQueued;

    private final PageAndRefreshRequestCallBack callBack = new PageAndRefreshRequestCallBack() {
        @Override
        public void onRequestComplete(final List<?> rows, int page) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                apply(rows);
            } else {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        apply(rows);
                    }
                });
            }
        }
    };

    public PageAndRefreshBaseAdapter(PageAndRefreshRequestService service) {
        this.service = service;
        load(1);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<Object> getAllData() {
        return data;
    }

    /** Used by PageAndRefreshListView when it is scrolled to its end. */
    public void requestNextPage() {
        if (!loading && hasMore) {
            load(nextPage);
        }
    }

    /** Used by PageAndRefreshListView on a pull to refresh; done runs once page 1 is in. */
    public void requestFirstPage(Runnable done) {
        if (done != null) {
            whenLoaded.add(done);
        }
        if (loading) {
            refreshQueued = pendingPage != 1;
        } else {
            load(1);
        }
    }

    private void load(int page) {
        loading = true;
        pendingPage = page;
        if (service == null) {
            apply(null);
            return;
        }
        service.sendRequest(page, callBack);
    }

    private void apply(List<?> rows) {
        if (!loading) {
            return;
        }
        loading = false;
        if (pendingPage == 1) {
            if (rows != null) {
                data.clear();
                data.addAll(rows);
                hasMore = !rows.isEmpty();
                nextPage = 2;
            }
        } else if (rows != null) {
            if (rows.isEmpty()) {
                hasMore = false;
            } else {
                data.addAll(rows);
                nextPage = pendingPage + 1;
            }
        }
        notifyDataSetChanged();
        if (refreshQueued) {
            refreshQueued = false;
            load(1);
            return;
        }
        List<Runnable> done = new ArrayList<Runnable>(whenLoaded);
        whenLoaded.clear();
        for (Runnable r : done) {
            r.run();
        }
    }
}
