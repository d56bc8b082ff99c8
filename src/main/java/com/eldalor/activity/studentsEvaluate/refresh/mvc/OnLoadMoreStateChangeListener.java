/*
 * Callbacks around a load-more: one before it starts, one after it ends with the loaded data.
 */
package com.eldalor.activity.studentsEvaluate.refresh.mvc;

/**
 * 加载更多成功，失败状态监听器
 */
public interface OnLoadMoreStateChangeListener<DATA> {

    void onStartLoadMore(IDataAdapter<DATA> adapter);

    void onEndLoadMore(IDataAdapter<DATA> adapter, DATA data);

}
