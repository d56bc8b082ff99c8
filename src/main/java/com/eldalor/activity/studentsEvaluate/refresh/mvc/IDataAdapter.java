package com.eldalor.activity.studentsEvaluate.refresh.mvc;

/**
 * 数据绑定Adapter抽象
 *
 */
public interface IDataAdapter<DATA> {

    /**
     * 绑定数据
     *
     * @param data 数据
     * @param isRefresh 是否是刷新
     */

    void notifyDataChanged(DATA data, boolean isRefresh);

    /**
     * Returns the data the adapter currently holds.
     */
    DATA getData();

    /**
     * True when the adapter has no data to show.
     */
    boolean isEmpty();
}
