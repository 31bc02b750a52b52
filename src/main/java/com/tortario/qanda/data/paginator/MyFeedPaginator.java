/*
 * Pages through the user's own feed by giving RxPaginator its two list requests. The feed version
 * and type string fixed at construction go with every call, so one instance always asks for the
 * same feed variant.
 */
package com.tortario.qanda.data.paginator;

import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.feed.FeedBase;
import com.tortario.qanda.data.network.FeedRestApi;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.adapter.rxjava2.Result;

public class MyFeedPaginator extends RxPaginator<FeedBase> {

    FeedRestApi feedRestApi;
    int feedVersion;
    String feedTypes;

    public MyFeedPaginator(FeedRestApi feedRestApi, int feedVersion, String feedTypes) {
        this.feedRestApi = feedRestApi;
        this.feedVersion = feedVersion;
        this.feedTypes = feedTypes;
    }

    @Override
    protected Observable<Result<List<FeedBase>>> getListCall(QueryParam params) {
        return feedRestApi.getMyFeedLists(params, feedVersion, feedTypes);
    }

    /**
     * Sends the first-page request plus the cursor taken from the previous response's Cursor-Next
     * header.
     */
    @Override
    protected Observable<Result<List<FeedBase>>> getNextListCall(QueryParam params, String nextCursor) {
        return feedRestApi.getMyFeedLists(params, nextCursor, feedVersion, feedTypes);
    }
}
