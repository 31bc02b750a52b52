package com.tortario.qanda.teacher.ui

import androidx.lifecycle.viewModelScope
import callbacks.LikeCallback
import callbacks.PairCallback
import callbacks.TripleCallback
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.teacher.model.TeacherStatistics
import com.tortario.qanda.domain.teacher.usecase.CancelLikeUseCase
import com.tortario.qanda.domain.teacher.usecase.LikeTeacherUseCase
import com.tortario.qanda.core.coroutines.launchCoroutine
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import item.TeacherListItem
import logging.Logger
import model.Teacher
import model.TeacherQuestionQueueSetting
import repository.SelectStatusRepository
import repository.TeacherRepository

class LikeTeacherViewModel(
    private val teacherRepository: TeacherRepository,
    private val selectStatusRepository: SelectStatusRepository,
    private val likeTeacherUseCase: LikeTeacherUseCase,
    private val cancelLikeUseCase: CancelLikeUseCase
) : BaseViewModelV2() {

    /**
     * Emits liked teachers straight from selectStatusRepository; nothing is subscribed here, so
     * the caller owns the subscription.
     */
    fun getLikeTeacherList(): Observable<Teacher> = selectStatusRepository.getLikeTeacherList()

    fun loadTeacher(teacherId: Int?): Single<Teacher> {
        // A null id stays null through the Long conversion.
        return teacherRepository.getTeacher(teacherId?.toLong())
    }

    fun loadTeacherStatistics(teacherId: Int?): Single<TeacherStatistics> {
        return teacherRepository.getTeacherStatistics(teacherId?.toLong())
    }

    fun loadQuestionQueueSetting(teacherId: Int): Single<TeacherQuestionQueueSetting> {
        return teacherRepository.getTeacherQuestionQueueSetting(teacherId)
    }

    /**
     * The optional completable is subscribed only after the like succeeds, so a failed like never
     * runs it; failures are logged and reported through callback.onFailure.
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

    fun loadTeacherWithStatistics(teacherCard: TeacherListItem.TeacherCard?, callback: TripleCallback) {

        // Zip emits a single Triple only once all three requests have emitted; if any fails, the
        // error is only logged and the callback is never invoked.
        val d = Observable.zip(
            loadTeacher(teacherCard?.teacher?.id).toObservable(),
            teacherCard?.teacher?.let { loadQuestionQueueSetting(it.id) }?.toObservable(),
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
        // Tying the subscription to compositeDisposable lets it be cleared along with the other
        // subscriptions this view model holds.
        compositeDisposable.add(d)
    }

    fun loadTeacherPair(teacherId : Int?, callback: PairCallback) {
        // The callback receives teacher and statistics together; if either request fails it is not
        // called at all.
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

}
