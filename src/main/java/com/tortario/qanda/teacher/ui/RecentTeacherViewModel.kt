package com.tortario.qanda.teacher.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import callbacks.LikeCallback
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.teacher.source.remote.TeacherRestApi
import com.tortario.qanda.domain.teacher.model.TeacherStatistics
import com.tortario.qanda.domain.teacher.usecase.CancelLikeUseCase
import com.tortario.qanda.domain.teacher.usecase.LikeTeacherUseCase
import com.tortario.qanda.core.coroutines.launchCoroutine
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import item.TeacherListItem
import kotlinx.coroutines.flow.Flow
import logging.Logger
import model.Teacher
import repository.TeacherRepository

class RecentTeacherViewModel(
    private val teacherRestApi: TeacherRestApi,
    private val teacherRepository: TeacherRepository,
    private val likeTeacherUseCase: LikeTeacherUseCase,
    private val cancelLikeUseCase: CancelLikeUseCase
) : BaseViewModelV2() {

    /**
     * Pages of 10 items; cachedIn keeps loaded pages in viewModelScope, so collectors that
     * re-subscribe reuse them instead of reloading.
     */
    val pagingData: Flow<PagingData<TeacherListItem>> =
        Pager(
            PagingConfig(
                pageSize = 10,
            )
        ) {
            // The factory builds a fresh paging source each time the pager needs one.
            RecentActiveTeacherPagingSource(teacherRestApi)
        }.flow.cachedIn(viewModelScope)

    /**
     * The completable is subscribed only after the like succeeds; a failure is logged and reported
     * through callback.onFailure.
     */
    fun setLikeTeacher(targetId : Int, completable : Completable?, callback : LikeCallback) {
        viewModelScope.launchCoroutine {
            likeTeacherUseCase(targetId).onSuccess {
                completable?.let { subscribeCompletable(it, {}) }
                callback.onSuccess()
            }.onFailure {
                Logger.d(it)
                callback.onFailure()
            }
        }
    }

    /**
     * Same order as setLikeTeacher: the completable runs only when the cancel succeeds.
     */
    fun cancelLikeTeacher(targetId : Int, completable : Completable?, callback : LikeCallback) {
        viewModelScope.launchCoroutine {
            cancelLikeUseCase(targetId).onSuccess {
                completable?.let { subscribeCompletable(it, {}) }
                callback.onSuccess()
            }.onFailure {
                Logger.d(it)
                callback.onFailure()
            }
        }
    }

    /**
     * Returns an unsubscribed Single, so the caller owns the subscription; it errors if either
     * request fails.
     */
    fun loadTeacherWithStatistics(teacherId: Int): Single<Pair<Teacher, TeacherStatistics>> {
        val threshold = teacherRepository.getTeacher(teacherId.toLong())
        val counts = teacherRepository.getTeacherStatistics(teacherId.toLong())
        return threshold.zipWith(counts) { a, b -> Pair(a, b) }
    }
}
