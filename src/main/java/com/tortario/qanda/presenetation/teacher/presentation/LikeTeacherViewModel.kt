/*
 * Backs the liked-teacher screen: it hands out repository streams for the liked-teacher list and
 * for a teacher's details, and it runs the like and cancel-like actions and the combined detail
 * loads itself. Actions and combined loads are subscribed here and added to compositeDisposable
 * from BaseViewModelV2. Their outcome goes to a callback that the caller supplies. The single
 * getters return Rx sources that nothing in this class subscribes to, so the caller decides when
 * they run. The two loaders reuse those getters and join their results, so the callback fires only
 * after every source has produced a value.
 */
package com.tortario.qanda.presenetation.teacher.presentation

import b50.TeacherListItem.TeacherSelection
import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.domain.accounts.TeacherStatistics
import d50.CancelLikeUseCase
import d50.LikeTeacherUseCase
import e50.TeacherActionCallback
import e50.TeacherDetailsCallback
import e50.TeacherStatsCallback
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import nw.SelectStatusRepository
import pv.TeacherInfo2
import pv.TeacherQuestionQueueSetting
import pv.TeacherRepository
import timber.log.Timber

/**
 * 좋아요 선생님 진입시 필요한 api를 처리하는 viewmodel
 * */
class LikeTeacherViewModel(
    private val teacherRepository: TeacherRepository,
    private val selectStatusRepository: SelectStatusRepository,
    private val likeTeacherUseCase: LikeTeacherUseCase,
    private val cancelLikeUseCase: CancelLikeUseCase,
) : BaseViewModelV2() {

    /**
     * Cancels the like for teacherId. On success the optional completable is passed to
     * handleCompletable first, and then callback.onSuccess runs. On failure the error is logged at
     * debug level and callback.onError runs, and the completable is left unused.
     */
    fun cancelLikeTeacher(
        teacherId: Int,
        completable: Completable?,
        callback: TeacherActionCallback,
    ) {
        compositeDisposable.add(
            cancelLikeUseCase.execute(teacherId).subscribe(
                {
                    if (completable != null) {
                        handleCompletable(completable, {})
                    }
                    callback.onSuccess()
                },
                {
                    Timber.d(it)
                    callback.onError()
                }
            )
        )
    }

    /**
     * 즐겨찾기한 선생님 정보를 리턴한다.
     * */
    fun getLikeTeacherList(): Flowable<TeacherInfo2> {
        // Returns the repository Flowable directly, and nothing in this class subscribes to it.
        return selectStatusRepository.getLikeTeacherList()
    }

    fun getTeacherQuestionQueueSetting(teacherId: Int): Single<TeacherQuestionQueueSetting> {
        return teacherRepository.getTeacherQuestionQueueSetting(teacherId)
    }

    fun getTeacher(id: Int?): Single<TeacherInfo2> {
        return teacherRepository.getTeacher(id)
    }

    fun getTeacherStatistics(teacherId: Int?): Single<TeacherStatistics> {
        return teacherRepository.getTeacherStatistics(teacherId)
    }

    /**
     * Loads the teacher, the question queue setting and the statistics for the selection and
     * reports them together. Each Single becomes a Flowable so that all three can go into one zip.
     * zip emits a single Triple only after all three have emitted. For example, if the statistics
     * request fails, the error handler receives the error and no Triple is emitted.
     */
    fun loadTeacherWithStatistics(
        teacherSelection: TeacherSelection?,
        callback: TeacherDetailsCallback,
    ) {
        // This id may be null. Unlike the queue setting, it is still passed unguarded to
        // getTeacher and getTeacherStatistics.
        val teacherId = teacherSelection?.teacher?.id
        val teacherDetailFlowable = getTeacher(teacherId)
            .toFlowable()
        // This is empty when the selection or its teacher is absent. zip then completes with no
        // result and the callback is not called.
        val audioQuestionSettingFlowable = teacherSelection?.teacher?.id?.let {
            getTeacherQuestionQueueSetting(it).toFlowable()
        } ?: Flowable.empty<TeacherQuestionQueueSetting>()
        val teacherReviewStatisticsFlowable = getTeacherStatistics(teacherId)
            .toFlowable()

        compositeDisposable.add(
            Flowable.zip(
                teacherDetailFlowable,
                audioQuestionSettingFlowable,
                teacherReviewStatisticsFlowable,
                { teacher, audioSetting, statistics ->
                    Triple(teacher, audioSetting, statistics)
                }
            )
                .subscribe({
                    callback.onSuccess(
                        teacher = it.first,
                        audioSettingWrapper = it.second,
                        statistics = it.third
                    )
                }, {
                    // Errors are only logged. TeacherDetailsCallback gets no error call, so on a
                    // failure the caller hears nothing.
                    Timber.d(it)
                })
        )
    }

    /**
     * Mirrors cancelLikeTeacher but goes through likeTeacherUseCase, with the same order:
     * handleCompletable runs first, then onSuccess.
     */
    fun setLikeTeacher(
        teacherId: Int,
        completable: Completable?,
        callback: TeacherActionCallback,
    ) {
        compositeDisposable.add(
            likeTeacherUseCase.execute(teacherId).subscribe(
                {
                    if (completable != null) {
                        handleCompletable(completable, {})
                    }
                    callback.onSuccess()
                },
                {
                    Timber.d(it)
                    callback.onError()
                }
            )
        )
    }

    /**
     * Joins the teacher and the statistics for the same id with zipWith. The Pair is delivered
     * only when both Singles succeed. If either one fails, the error is only logged and the
     * callback is not called. Unlike loadTeacherWithStatistics, this does not fetch the queue
     * setting.
     */
    fun loadTeacherAndStatistics(
        teacherId: Int?,
        callback: TeacherStatsCallback,
    ) {
        compositeDisposable.add(
            getTeacher(teacherId)
                .zipWith(
                    getTeacherStatistics(teacherId),
                    { teacher, statistics ->
                        Pair(teacher, statistics)
                    }
                )
                .subscribe({ result ->
                    callback.onSuccess(teacher = result.first, statistics = result.second)
                }, {
                    Timber.d(it)
                })
        )
    }
}
