/*
 * Wraps the teacher-selection REST API for the repository interface. The like, reject and cancel
 * calls and the liked-teacher list subscribe on the computation scheduler and deliver results on
 * the Android main thread. The paged liked-teacher stream is built with the Paging library instead
 * of Rx.
 */
package com.tortario.qanda.data.repoV2

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.core.domain.account.TeacherInfo2
import app.core.domain.repository.SelectStatusRepository
import com.tortario.domain.accounts.TeacherInfo
import com.tortario.qanda.data.account.network.SelectTeacherRestApi
import com.tortario.qanda.data.pagingsource.LikeTeacherPagingSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow

class SelectStatusRepositoryImpl(
    private val selectTeacherRestApi: SelectTeacherRestApi
) : SelectStatusRepository {

    /**
     * likeTeacher and rejectTeacher call the same endpoint and differ only in the type code they
     * pass: 1 here and 2 in rejectTeacher.
     */
    override fun likeTeacher(teacherId: Int): Completable = selectTeacherRestApi.setLikeOrRejectTeacher(
        likeOrRejectType = 1,
        likeTeacherId = teacherId
    )
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())

    override fun rejectTeacher(teacherId: Int): Completable = selectTeacherRestApi.setLikeOrRejectTeacher(
        likeOrRejectType = 2,
        likeTeacherId = teacherId
    )
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())

    override fun cancelLikeOrRejectTeacher(teacherId: Int): Completable = selectTeacherRestApi.cancelLikeOrRejectTeacher(
        teacherId = teacherId
    )
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * flatMap splits each collection the API emits, so subscribers get one TeacherInfo2 per item,
     * and an empty collection produces no items.
     */
    override fun getLikeTeacherList(): Observable<TeacherInfo2> = selectTeacherRestApi.getLikeTeacherList()
        .subscribeOn(Schedulers.computation())
        .flatMap { Observable.fromIterable(it) }
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * The Pager calls the factory whenever it needs a new source, such as after an invalidation,
     * so each call builds a fresh LikeTeacherPagingSource for the same subject, loading pages of
     * 10.
     */
    override fun retrieveLikeTeacher(
        subject: String
    ): Flow<PagingData<TeacherInfo>> = Pager(
        config = PagingConfig(pageSize = 10),
        pagingSourceFactory = { LikeTeacherPagingSource(selectTeacherRestApi, subject) }
    ).flow
}
