/*
 * Pages through teacher point logs by giving RxPaginator the two log API calls. Both forward the
 * query parameters, and the base class handles cursor storage and empty or failed pages.
 */
package com.tortario.qanda.data.paginator;

import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.membership.PointHistoryEntity;
import com.tortario.qanda.data.network.LogRestApi;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.adapter.rxjava2.Result;

public class PointHistoryPaginator extends RxPaginator<PointHistoryEntity> {

    LogRestApi logRestApi;


    public PointHistoryPaginator(LogRestApi logRestApi) {
        this.logRestApi = logRestApi;
    }

    @Override
    protected Observable<Result<List<PointHistoryEntity>>> getListCall(QueryParam params) {
        return logRestApi.getTeacherPointLogs(params);
    }

    /**
     * Called for page numbers other than 1, with the cursor saved from the last page.
     */
    @Override
    protected Observable<Result<List<PointHistoryEntity>>> getNextListCall(QueryParam params, String nextCursor) {
        return logRestApi.getTeacherPointLogs(params, nextCursor);
    }
}
