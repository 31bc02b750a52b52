/*
 * Backs teacher selection with a paged flow of liked teachers for a query, plus Rx calls that like
 * a teacher, reject one, cancel either choice, and list the liked teachers. The like and reject
 * calls use one endpoint and differ only in their first argument, 1 or 2. Every Rx call subscribes
 * on the IO scheduler and delivers results on the Android main thread, so subscribers can update
 * the UI directly in their callbacks.
 */
package com.tortario.qanda.data.teacher.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.tortario.domain.teacher.model.TeacherInfo
import com.tortario.qanda.data.teacher.model.toTeacher
import com.tortario.qanda.domain.teacher.model.Teacher
import com.tortario.qanda.domain.teacher.repository.SelectStatusRepository
import com.tortario.qanda.data.teacher.source.remote.LikeTeacherPagingSource
import com.tortario.qanda.data.teacher.source.remote.SelectTeacherRestApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow

class SelectStatusRepositoryImpl(private var selectTeacherRestApi: SelectTeacherRestApi) :
    SelectStatusRepository {
    /**
     * Uses the same paging setup as the ranking repository, but pages come from a
     * LikeTeacherPagingSource that is rebuilt on each invalidation.
     */
    override fun retrieveLikeTeacher(query: String): Flow<PagingData<TeacherInfo>> =
        Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = {
                LikeTeacherPagingSource(selectTeacherRestApi, query)
            }
        ).flow

    /**
     * Passes 1 to setLikeOrRejectTeacher, while rejectTeacher passes 2 to the same call.
     */
    override fun likeTeacher(teacherId: Int): Completable {
        return selectTeacherRestApi.setLikeOrRejectTeacher(1, teacherId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun rejectTeacher(teacherId: Int): Completable {
        return selectTeacherRestApi.setLikeOrRejectTeacher(2, teacherId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike like and reject, this call takes no status code and sends only the teacher id.
     */
    override fun cancelLikeOrRejectTeacher(teacherId: Int): Completable {
        return selectTeacherRestApi.cancelLikeOrRejectTeacher(teacherId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Turns the single list response into a stream that emits one Teacher per element and then
     * completes, so an empty list completes at once with no items. The toTeacher mapping runs on
     * the IO thread because it comes before observeOn, and a request error ends the stream through
     * onError.
     */
    override fun getLikeTeacherList(): Observable<Teacher> {
        return selectTeacherRestApi.getLikeTeacherList()
            .subscribeOn(Schedulers.io())
            .flatMapObservable { Observable.fromIterable(it) }
            .map { it.toTeacher() }
            .observeOn(AndroidSchedulers.mainThread())
    }
}
