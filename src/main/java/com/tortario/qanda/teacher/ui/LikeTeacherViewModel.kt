/*
 * Exposes teacher data and like actions to the UI, bridging suspend repository and use-case calls
 * to RxJava and callbacks. The single loaders wrap repository calls in rxSingle on the main
 * dispatcher. The combined loaders zip those Singles and pass the results to a fun-interface
 * callback, logging any error instead of calling back. Like and cancel run use cases in
 * viewModelScope and then report through LikeCallback, and each Rx subscription made here is added
 * to the base class's compositeDisposable.
 */
package com.tortario.qanda.teacher.ui

import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.teacher.model.TeacherStatistics
import com.tortario.qanda.domain.teacher.usecase.CancelLikeUseCase
import com.tortario.qanda.domain.teacher.usecase.LikeTeacherUseCase
import com.tortario.qanda.core.coroutines.launchCoroutine
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import logging.Logger
import com.tortario.qanda.domain.teacher.model.Teacher
import com.tortario.qanda.domain.teacher.model.TeacherQuestionQueueSetting
import com.tortario.qanda.domain.teacher.repository.SelectStatusRepository
import com.tortario.qanda.domain.teacher.repository.TeacherRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle

@HiltViewModel
class LikeTeacherViewModel @Inject constructor(
    private val teacherRepository: TeacherRepository,
    private val selectStatusRepository: SelectStatusRepository,
    private val likeTeacherUseCase: LikeTeacherUseCase,
    private val cancelLikeUseCase: CancelLikeUseCase
) : BaseViewModelV2() {

    /**
     * Passes the repository's observable straight through, with no scheduling or error handling
     * added here.
     */
    fun getLikeTeacherList(): Observable<Teacher> = selectStatusRepository.getLikeTeacherList()

    fun loadTeacher(teacherId: Long?): Single<Teacher> {
        // A null id fails the Single; the result comes on the main thread.
        return rxSingle(Dispatchers.Main) { teacherRepository.getTeacher(requireNotNull(teacherId)) }
    }

    fun loadTeacherStatistics(teacherId: Long?): Single<TeacherStatistics> {
        // Like loadTeacher, rxSingle is cold: nothing is requested until subscription, and a null
        // id fails the Single only at that point.
        return rxSingle(Dispatchers.Main) { teacherRepository.getTeacherStatistics(requireNotNull(teacherId)) }
    }

    /**
     * Unlike the other loaders, this one takes a non-null id, which is why
     * loadTeacherWithStatistics checks the teacher itself before calling it.
     */
    fun loadQuestionQueueSetting(teacherId: Long): Single<TeacherQuestionQueueSetting> {
        return rxSingle(Dispatchers.Main) { teacherRepository.getTeacherQuestionQueueSetting(teacherId) }
    }

    /**
     * The optional completable is subscribed only after the like succeeds, so a failed like never
     * runs it; failures are logged and reported through callback.onError.
     */
    fun setLikeTeacher(targetId : Long, completable : Completable?, callback : LikeCallback) {
        viewModelScope.launchCoroutine {
            likeTeacherUseCase(targetId, true).onSuccess {
                // The completable's outcome only reaches the empty handler and Logger.d, and
                // callback.onSuccess runs whatever that outcome is.
                completable?.let { subscribeCompletable(it, {}, Logger::d) }
                callback.onSuccess()
            }.onFailure {
                Logger.d(it)
                callback.onError()
            }
        }
    }

    /**
     * Mirrors setLikeTeacher but goes through cancelLikeUseCase: the completable is subscribed
     * only on success, and a failure is logged and reported through callback.onError.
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

    fun loadTeacherWithStatistics(teacherCard: TeacherListItem.TeacherCard?, callback: TripleCallback) {

        // Zip waits for all three Singles, and each emits once, so at most one Triple reaches the
        // callback; if any of them fails, only Logger.d runs and the callback is never called.
        val d = Observable.zip(
            loadTeacher(teacherCard?.teacher?.id).toObservable(),
            requireNotNull(teacherCard?.teacher?.let { loadQuestionQueueSetting(it.id) }?.toObservable()),
            loadTeacherStatistics(teacherCard?.teacher?.id).toObservable()
        ) { teacher, settings, statistic ->
            Triple(teacher, settings, statistic)
        }.subscribe(
            { triple ->
                callback.onResult(
                    triple.first,
                    triple.second,
                    triple.third
                )
            },
            { Logger.d(it) }
        )
        compositeDisposable.add(d)
    }

    fun loadTeacherPair(teacherId : Long?, callback: PairCallback) {
        // With a null id both Singles fail on subscription; the error is logged and the callback
        // skipped, so no exception escapes this method.
        val d = loadTeacher(teacherId).zipWith(
            loadTeacherStatistics(teacherId)
        ) { a, b -> Pair(a, b) }
            .subscribe(
                {
                    callback.onResult(it.first, it.second)
                },
                { Logger.d(it) }
            )

        compositeDisposable.add(d)
    }

    /** Given the teacher, the question-queue setting and the statistics of a card, all three loaded. */
    fun interface TripleCallback {
        fun onResult(teacher: Teacher, questionQueueSetting: TeacherQuestionQueueSetting, statistics: TeacherStatistics)
    }

    /** Given the teacher and the statistics, both loaded. */
    fun interface PairCallback {
        fun onResult(teacher: Teacher, statistics: TeacherStatistics)
    }
}
