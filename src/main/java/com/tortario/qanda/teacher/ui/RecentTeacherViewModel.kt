/*
 * Serves the list of recently active teachers and the like actions to the UI. The list comes from
 * a Pager over RecentActiveTeacherPagingSource and is cached in viewModelScope. Like and cancel
 * run use cases in viewModelScope and report through LikeCallback, while the teacher and
 * statistics are loaded together as a suspend Result.
 */
package com.tortario.qanda.teacher.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.teacher.source.remote.TeacherRestApi
import com.tortario.qanda.domain.teacher.model.TeacherStatistics
import com.tortario.qanda.domain.teacher.usecase.CancelLikeUseCase
import com.tortario.qanda.domain.teacher.usecase.LikeTeacherUseCase
import com.tortario.qanda.core.coroutines.launchCoroutine
import io.reactivex.rxjava3.core.Completable
import com.tortario.qanda.presenetation.teacher.pagingsource.RecentActiveTeacherPagingSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import logging.Logger
import com.tortario.qanda.domain.teacher.model.Teacher
import com.tortario.qanda.domain.teacher.repository.TeacherRepository

@HiltViewModel
class RecentTeacherViewModel @Inject constructor(
    private val teacherRestApi: TeacherRestApi,
    private val teacherRepository: TeacherRepository,
    private val likeTeacherUseCase: LikeTeacherUseCase,
    private val cancelLikeUseCase: CancelLikeUseCase
) : BaseViewModelV2() {

    /**
     * Pages hold 10 items, and cachedIn keeps loaded pages in viewModelScope so that new
     * collectors of pagingData share them instead of reloading.
     */
    val pagingData: Flow<PagingData<TeacherListItem>> =
        Pager(
            PagingConfig(
                pageSize = 10,
            )
        ) {
            // The factory runs each time the Pager needs a source, such as after invalidation,
            // because a PagingSource cannot be reused once it is invalidated.
            RecentActiveTeacherPagingSource(teacherRestApi)
        }.flow.cachedIn(viewModelScope)

    /**
     * The completable is subscribed only after the like succeeds; a failure is logged and reported
     * through callback.onError.
     */
    fun setLikeTeacher(targetId : Long, completable : Completable?, callback : LikeCallback) {
        viewModelScope.launchCoroutine {
            likeTeacherUseCase(targetId, true).onSuccess {
                // The completable's outcome only reaches the empty handler and Logger.d, and
                // callback.onSuccess runs regardless of it.
                completable?.let { subscribeCompletable(it, {}, Logger::d) }
                callback.onSuccess()
            }.onFailure {
                Logger.d(it)
                callback.onError()
            }
        }
    }

    /**
     * Same flow as setLikeTeacher but through cancelLikeUseCase: the completable runs only on
     * success, and failures are logged and sent to callback.onError.
     */
    fun cancelLikeTeacher(targetId : Long, completable : Completable?, callback : LikeCallback) {
        viewModelScope.launchCoroutine {
            cancelLikeUseCase(targetId).onSuccess {
                completable?.let { subscribeCompletable(it, {}, Logger::d) }
                callback.onSuccess()
            }.onFailure {
                Logger.d(it)
                callback.onError()
            }
        }
    }

    /**
     * Loads the teacher and the statistics together; it fails if either request fails.
     */
    suspend fun loadTeacherWithStatistics(teacherId: Long): Result<Pair<Teacher, TeacherStatistics>> = runCatching {
        // The two calls run in sequence, not in parallel: statistics are requested only after the
        // teacher returns, and an exception from the first call skips the second.
        val threshold = teacherRepository.getTeacher(teacherId)
        val counts = teacherRepository.getTeacherStatistics(teacherId)
        Pair(threshold, counts)
    }
}
