/*
 * Pages through student histories by giving RxPaginator the history API's first-page and
 * cursor-based calls. Both forward the caller's query parameters, and later pages add the cursor
 * saved from the previous response.
 */
package com.tortario.qanda.data.paginator;

import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.history.History;
import com.tortario.qanda.data.network.HistoryRestApi;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.adapter.rxjava2.Result;

public class StudentHistoryPaginator extends RxPaginator<History> {

    HistoryRestApi historyRestApi;

    public StudentHistoryPaginator(HistoryRestApi historyRestApi) {
        this.historyRestApi = historyRestApi;
    }

    @Override
    protected Observable<Result<List<History>>> getListCall(QueryParam params) {
        return historyRestApi.getStudentHistories(params);
    }

    /**
     * Called for page numbers other than 1, once a previous page has stored the cursor.
     */
    @Override
    protected Observable<Result<List<History>>> getNextListCall(QueryParam params, String nextCursor) {
        return historyRestApi.getStudentHistories(params, nextCursor);
    }
}
