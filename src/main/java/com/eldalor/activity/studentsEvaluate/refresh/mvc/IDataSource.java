/*
 * Source of refreshed data or the next page; both fetches may throw.
 */
package com.eldalor.activity.studentsEvaluate.refresh.mvc;

/**
 * 数据源
 *
 */
public interface IDataSource<DATA> {

    boolean hasMore();

    DATA refresh() throws Exception;

    DATA loadMore() throws Exception;
}
