/*
 * Serves a teacher profile screen. Read-only getters hand back Rx Singles from the teacher,
 * account and shop repositories, while four teacher actions, like, reject and their two cancels,
 * are subscribed here. Each action follows one pattern: it runs its use case, and on success it
 * passes the optional completable to handleCompletable and then calls callback.onSuccess. On
 * failure it logs with Timber and calls callback.onError. Action subscriptions are added to
 * compositeDisposable from BaseViewModelV2. Membership status is the only call that runs as a
 * coroutine in viewModelScope instead of through Rx.
 */
package com.tortario.qanda.presenetation.teacher.presentation

import androidx.lifecycle.viewModelScope
import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.domain.accounts.TeacherStatistics
import d50.CancelLikeUseCase
import d50.CancelRejectUseCase
import d50.LikeTeacherUseCase
import d50.RejectTeacherUseCase
import dw.ReviewedQuestion
import e50.MembershipStatusCallback
import e50.TeacherActionCallback
import hw.Product
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.launch
import nw.ShopRepository
import pv.MeRepository
import pv.TeacherInfo2
import pv.TeacherQuestionQueueSetting
import pv.TeacherRepository
import timber.log.Timber

class TeacherProfileViewModel(
    private val teacherRepository: TeacherRepository,
    private val meRepository: MeRepository,
    private val shopRepository: ShopRepository,
    private val likeTeacherUseCase: LikeTeacherUseCase,
    private val rejectTeacherUseCase: RejectTeacherUseCase,
    private val cancelLikeUseCase: CancelLikeUseCase,
    private val cancelRejectUseCase: CancelRejectUseCase
) : BaseViewModelV2() {

    /**
     * Cancels the like for teacherId. The completable is touched only after the use case succeeds.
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
     * Same flow as cancelLikeTeacher, but it goes through cancelRejectUseCase.
     */
    fun cancelRejectTeacher(
        teacherId: Int,
        completable: Completable?,
        callback: TeacherActionCallback,
    ) {
        compositeDisposable.add(
            cancelRejectUseCase.execute(teacherId).subscribe(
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
     * This getter and the ones below it return Singles that this class never subscribes to, so the
     * caller owns the subscription and its disposal.
     */
    fun getInAppProductList(): Single<List<Product>> {
        return shopRepository.getInAppProductList()
    }

    /**
     * Reports only whether the call succeeded. The status value is dropped, and
     * MembershipStatusCallback receives no data.
     */
    fun getMembershipStatus(callback: MembershipStatusCallback) {
        viewModelScope.launch {
            // runCatching turns any thrown exception into a failure, CancellationException
            // included. So if the scope is cancelled while the call is pending, callback.onError
            // can still run.
            runCatching { meRepository.getMembershipStatus() }
                .onSuccess {
                    callback.onSuccess()
                }.onFailure {
                    callback.onError()
                }
        }
    }

    fun getMyAvailableCoin(): Single<Long> {
        return meRepository.getMyAvailableCoin()
    }

    fun getTeacherReviewedQuestion(teacherId: Int): Single<List<ReviewedQuestion>> {
        return teacherRepository.getTeacherReviewedQuestion(teacherId)
    }

    fun getSubProductList(): Single<List<Product>> {
        return shopRepository.getSubProductList()
    }

    /**
     * Takes a non-null id, unlike LikeTeacherViewModel.getTeacher, which accepts null.
     */
    fun getTeacher(id: Int): Single<TeacherInfo2> {
        return teacherRepository.getTeacher(id)
    }

    fun getTeacherQuestionQueueSetting(teacherId: Int): Single<TeacherQuestionQueueSetting> {
        return teacherRepository.getTeacherQuestionQueueSetting(teacherId)
    }

    fun getTeacherStatistics(teacherId: Int): Single<TeacherStatistics> {
        return teacherRepository.getTeacherStatistics(teacherId)
    }

    /**
     * Like action with the same handling as the other actions: handleCompletable runs only on
     * success and before callback.onSuccess.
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
     * Goes through rejectTeacherUseCase. If the rejection fails, the completable is ignored and
     * only onError is called.
     */
    fun setRejectTeacher(
        teacherId: Int,
        completable: Completable?,
        callback: TeacherActionCallback,
    ) {

        compositeDisposable.add(
            rejectTeacherUseCase.execute(teacherId).subscribe(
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
}
