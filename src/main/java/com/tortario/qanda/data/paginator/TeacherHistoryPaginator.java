/*
 * Supplies RxPaginator with the network calls for a teacher's history list. Unlike the notice
 * paginators, both calls forward the QueryParam. Any filters the caller sets therefore apply to
 * the first page from getTeacherHistories(queryParam) and to each later page fetched with the
 * paging token.
 */
package com.tortario.qanda.data.paginator;

import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.history.History;
import com.tortario.qanda.data.network.HistoryRestApi;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.adapter.rxjava2.Result;

public class TeacherHistoryPaginator extends RxPaginator<History> {
    HistoryRestApi historyRestApi;

    public TeacherHistoryPaginator(HistoryRestApi historyRestApi) {
        this.historyRestApi = historyRestApi;
    }

    @Override
    protected Observable<Result<List<History>>> getListCall(QueryParam queryParam) {
        return historyRestApi.getTeacherHistories(queryParam);
    }

    @Override
    protected Observable<Result<List<History>>> getNextListCall(QueryParam queryParam, String token) {
        return historyRestApi.getTeacherHistories(queryParam, token);
    }
}
