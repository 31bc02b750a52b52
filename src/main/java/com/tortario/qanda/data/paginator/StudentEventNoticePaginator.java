/*
 * Pages through student event notices by giving RxPaginator one of two endpoint pairs. The
 * is_franchise flag chooses between the Wifi event notice calls and the regular ones, and the flag
 * is fixed at construction. Query parameters are not forwarded; later pages send only the cursor.
 */
package com.tortario.qanda.data.paginator;

import com.tortario.qanda.domain.history.model.QueryParam;
import com.tortario.domain.entity.EventNotice;
import com.tortario.qanda.data.network.NoticeEventRestApi;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.adapter.rxjava2.Result;

public class StudentEventNoticePaginator extends RxPaginator<EventNotice> {

    NoticeEventRestApi noticeEventRestApi;

    /**
     * Defaults to false, so the one-argument constructor always uses the regular notice endpoints.
     * It must be non-null, because it is unboxed in both if tests.
     */
    Boolean is_franchise = false;

    public StudentEventNoticePaginator(NoticeEventRestApi noticeEventRestApi) {
        this.noticeEventRestApi = noticeEventRestApi;
    }

    public StudentEventNoticePaginator(NoticeEventRestApi noticeEventRestApi, Boolean is_franchise) {
        this.noticeEventRestApi = noticeEventRestApi;
        this.is_franchise = is_franchise;
    }


    /**
     * With is_franchise true this calls the Wifi notice list, otherwise the regular one; params is
     * ignored.
     */
    @Override
    protected Observable<Result<List<EventNotice>>> getListCall(QueryParam params) {

        if (is_franchise) {
            return noticeEventRestApi.getStudentWifiEventNotices();
        }

        return noticeEventRestApi.getStudentEventNotices();
    }

    /**
     * Uses the same endpoint choice as the first page, so all pages come from one list.
     */
    @Override
    protected Observable<Result<List<EventNotice>>> getNextListCall(QueryParam params, String nextCursor) {
        if (is_franchise) {
            return noticeEventRestApi.getStudentWifiEventNotices(nextCursor);
        }
        return noticeEventRestApi.getStudentEventNotices(nextCursor);
    }


}
