/*
 * Supplies RxPaginator with the network calls for a student's notice list. The first page comes
 * from getStudentNotices with no arguments, and each later page comes from the overload that takes
 * the paging token. The QueryParam handed in by the paginator is not passed to either call.
 */
package com.tortario.qanda.data.paginator;

import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.Notice;
import com.tortario.qanda.data.network.NoticeEventRestApi;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.adapter.rxjava2.Result;

public class StudentNoticePaginator extends RxPaginator<Notice> {
    NoticeEventRestApi noticeEventRestApi;

    public StudentNoticePaginator(NoticeEventRestApi noticeEventRestApi) {
        this.noticeEventRestApi = noticeEventRestApi;
    }

    @Override
    protected Observable<Result<List<Notice>>> getListCall(QueryParam queryParam) {
        return noticeEventRestApi.getStudentNotices();
    }

    @Override
    protected Observable<Result<List<Notice>>> getNextListCall(QueryParam queryParam, String token) {
        return noticeEventRestApi.getStudentNotices(token);
    }
}
