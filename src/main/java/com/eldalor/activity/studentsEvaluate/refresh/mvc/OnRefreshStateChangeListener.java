/*
 * Callbacks around a refresh: one when it starts, one when it ends with the refreshed data.
 */
package com.eldalor.activity.studentsEvaluate.refresh.mvc;

/**
 * 开始刷新 ，刷新成功和失败的状态监听器
 *
 */
public interface OnRefreshStateChangeListener<DATA> {

    void onStartRefresh(IDataAdapter<DATA> adapter);

    void onEndRefresh(IDataAdapter<DATA> adapter, DATA data);

}
