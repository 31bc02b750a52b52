/*
 * Provides notices for students and teachers: paginators for lists, single notices by id, popup
 * notices, hidden notices by key, and target popups that can be marked read. Reads return
 * Observables; only marking a target popup as read returns a Completable.
 */
package com.tortario.qanda.data.repository

import com.tortario.domain.entity.EventNotice
import com.tortario.domain.entity.HiddenNotice
import com.tortario.domain.entity.Notice
import com.tortario.domain.entity.PopupNotice
import com.tortario.domain.entity.TargetPopupNotice
import com.tortario.qanda.data.paginator.StudentEventNoticePaginator
import com.tortario.qanda.data.paginator.StudentNoticePaginator
import com.tortario.qanda.data.paginator.TeacherNoticePaginator

import io.reactivex.Completable
import io.reactivex.Observable

interface NoticeEventRepository {
    fun getStudentNoticePaginator(): StudentNoticePaginator
    fun getTeacherNoticePaginator(): TeacherNoticePaginator
    /**
     * Only students get an event notice paginator here.
     */
    fun getStudentEventNoticePaginator(): StudentEventNoticePaginator

    fun getStudentNotice(id: Int): Observable<Notice>
    fun getTeacherNotice(id: Int): Observable<Notice>
    fun getStudentEventNotice(id: Int): Observable<EventNotice>

    fun getTeacherPopupNotices(): Observable<PopupNotice>
    fun getStudentPopupNotices(): Observable<PopupNotice>
    /**
     * Selects hidden notices by a String key instead of an id.
     */
    fun getHiddenNotices(key: String): Observable<HiddenNotice>
    fun getTargetPopupNotices(): Observable<TargetPopupNotice>
    /**
     * Marks target popup notices read by an Int id, completing with no value.
     */
    fun readTargetPopupNotices(id: Int): Completable

}
