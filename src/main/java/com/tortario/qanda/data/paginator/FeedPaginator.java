/*
 * Pages through feed entries by handing RxPaginator its two feed list requests. The feed version
 * and feed type string fixed at construction are passed on every call, so one instance always asks
 * for the same kind of feed.
 */
package com.tortario.qanda.data.paginator;

import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.feed.FeedBase;
import com.tortario.qanda.data.network.FeedRestApi;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.adapter.rxjava2.Result;

public class FeedPaginator extends RxPaginator<FeedBase> {

    FeedRestApi feedRestApi;
    int feedVersion;
    String feedTypes;

    public FeedPaginator(FeedRestApi feedRestApi, int feedVersion, String feedTypes) {
        this.feedRestApi = feedRestApi;
        this.feedVersion = feedVersion;
        this.feedTypes = feedTypes;
    }

    @Override
    protected Observable<Result<List<FeedBase>>> getListCall(QueryParam params) {
        return feedRestApi.getFeedLists(params, feedVersion, feedTypes);
    }

    /**
     * Sends the same request as the first page, plus the cursor that RxPaginator read from the
     * previous response's Cursor-Next header.
     */
    @Override
    protected Observable<Result<List<FeedBase>>> getNextListCall(QueryParam params, String nextCursor) {
        return feedRestApi.getFeedLists(params, nextCursor, feedVersion, feedTypes);
    }
}
