/*
 * Contract for a refreshable view: a listener receives refresh requests, refreshing and completion
 * states are shown on demand, and the content view and a view swapped with it are exposed.
 */
package com.eldalor.activity.studentsEvaluate.refresh.mvc;

import android.view.View;

/**
 * 刷新所包含的view
 *
 */
public interface IRefreshView {

    void setOnRefreshListener(OnRefreshListener onRefreshListener);

    /**
     * 显示刷新中
     */
    void showRefreshing();

    /**
     * 显示刷新完成
     */
    void showRefreshComplete();

    /**
     * 获取内容view
     */
    View getContentView();

    /**
     * 获取和内容相切换的view
     */
    View getSwitchView();

    /**
     * Callback invoked when the view asks for a refresh.
     */
    interface OnRefreshListener {
        void onRefresh();
    }

}
