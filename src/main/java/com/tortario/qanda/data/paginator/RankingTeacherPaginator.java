/*
 * Pages through the teacher ranking list by giving RxPaginator the first-page and cursor-based
 * ranking API calls. Both forward the caller's query parameters, and RxPaginator emits each
 * non-empty page as a list.
 */
package com.tortario.qanda.data.paginator;

import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.user.TotalRanking;
import com.tortario.qanda.data.network.RankTeacherRestApi;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.adapter.rxjava2.Result;

public class RankingTeacherPaginator extends RxPaginator<TotalRanking>{

    RankTeacherRestApi rankTeacherRestApi;

    public RankingTeacherPaginator(RankTeacherRestApi rankTeacherRestApi) {
        this.rankTeacherRestApi = rankTeacherRestApi;
    }

    @Override
    protected Observable<Result<List<TotalRanking>>> getListCall(QueryParam params) {
        return rankTeacherRestApi.getRankingTeacherList(params);
    }

    /**
     * Sends the stored cursor so that the server returns the rows after the previous page.
     */
    @Override
    protected Observable<Result<List<TotalRanking>>> getNextListCall(QueryParam params, String nextCursor) {
        return rankTeacherRestApi.getRankingTeacherList(params, nextCursor);
    }
}
