/*
 * Pages through notification entries by giving RxPaginator a first-page call and a cursor-based
 * call. Neither call sends the query parameters, so only the cursor tells pages apart.
 */
package com.tortario.qanda.data.paginator;

import com.tortario.domain.QueryParam;
import com.tortario.qanda.data.model.NotificationDataEntity;
import com.tortario.qanda.data.network.NotificationRestApi;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.adapter.rxjava2.Result;

public class NotificationPaginator extends RxPaginator<NotificationDataEntity> {

    NotificationRestApi notificationRestApi;

    public NotificationPaginator(NotificationRestApi notificationRestApi) {
        this.notificationRestApi = notificationRestApi;
    }

    /**
     * params is accepted for the base signature but not forwarded.
     */
    @Override
    protected Observable<Result<List<NotificationDataEntity>>> getListCall(QueryParam params) {
        return notificationRestApi.getNotifications();
    }

    @Override
    protected Observable<Result<List<NotificationDataEntity>>> getNextListCall(QueryParam params, String nextCursor) {
        return notificationRestApi.getNotifications(nextCursor);
    }
}
