package com.eldalor.activity.studentsEvaluate.refresh.mvc;

/**
 * 加载刷新和加载更多的状态监听器
 */
public interface OnStateChangeListener<DATA> extends OnRefreshStateChangeListener<DATA>, OnLoadMoreStateChangeListener<DATA> {

}
