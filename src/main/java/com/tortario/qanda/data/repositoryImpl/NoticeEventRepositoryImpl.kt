/*
 * Wraps the notice and event REST calls so that each one is subscribed on the computation
 * scheduler and delivers its results on the Android main thread. The popup-notice calls also
 * flatten each emitted list into single items, so subscribers handle one notice at a time. The
 * paging methods do not run a request themselves. They build a fresh paginator around the same
 * REST client, and each caller gets its own paging state. No other state is kept beyond the
 * injected client.
 */
package com.tortario.qanda.data.repositoryImpl

import com.tortario.domain.entity.EventNotice
import com.tortario.domain.entity.HiddenNotice
import com.tortario.domain.entity.Notice
import com.tortario.domain.entity.PopupNotice
import com.tortario.domain.entity.TargetPopupNotice
import com.tortario.qanda.data.network.NoticeEventRestApi
import com.tortario.qanda.data.paginator.StudentEventNoticePaginator
import com.tortario.qanda.data.paginator.StudentNoticePaginator
import com.tortario.qanda.data.paginator.TeacherNoticePaginator
import com.tortario.qanda.data.repository.NoticeEventRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The REST client passed in here is shared by every request method and handed to every paginator
 * this repository creates.
 */
class NoticeEventRepositoryImpl(
    val noticeEventRestApi: NoticeEventRestApi
) : NoticeEventRepository {

    /**
     * A new paginator is built on every call, so two screens calling this do not share page
     * position.
     */
    override fun getStudentNoticePaginator(): StudentNoticePaginator = StudentNoticePaginator(noticeEventRestApi)

    override fun getStudentEventNoticePaginator(): StudentEventNoticePaginator = StudentEventNoticePaginator(noticeEventRestApi)

    override fun getTeacherNoticePaginator(): TeacherNoticePaginator = TeacherNoticePaginator(noticeEventRestApi)

    /**
     * The API emits whole lists; concatMap turns each list into separate PopupNotice emissions in
     * list order. It sits after observeOn, so the flattening also runs on the main thread. An
     * empty list emits nothing before completion.
     */
    override fun getStudentPopupNotices(): Observable<PopupNotice> = noticeEventRestApi.getStudentPopupNotices()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .concatMap { Observable.fromIterable(it) }

    override fun getTeacherPopupNotices(): Observable<PopupNotice> = noticeEventRestApi.getTeacherPopupNotices()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .concatMap { Observable.fromIterable(it) }

    override fun getTargetPopupNotices(): Observable<TargetPopupNotice> = noticeEventRestApi.getTargetPopupNotices()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .concatMap { Observable.fromIterable(it) }

    /**
     * Single-notice lookups are only moved between threads here; any error from the API reaches
     * the subscriber on the main thread unchanged.
     */
    override fun getStudentNotice(id: Int): Observable<Notice> = noticeEventRestApi.getStudentNotice(id)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getTeacherNotice(id: Int): Observable<Notice> = noticeEventRestApi.getTeacherNotice(id)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getStudentEventNotice(id: Int): Observable<EventNotice> = noticeEventRestApi.getStudentEventNotice(id)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Completes with no value once the read mark for the target popup with this id has been sent.
     * Failures arrive as onError on the main thread.
     */
    override fun readTargetPopupNotices(id: Int): Completable = noticeEventRestApi.readTargetPopupNotices(id)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * The key is forwarded as is, with no check here for empty or null-like values.
     */
    override fun getHiddenNotices(key: String): Observable<HiddenNotice> = noticeEventRestApi.getHiddenNotices(key)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())

}
