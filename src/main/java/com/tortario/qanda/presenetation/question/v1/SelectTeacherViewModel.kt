/*
 * Backs the teacher selection screen. Like and cancel-like requests go through
 * selectStatusRepository, and loading a teacher joins their info and statistics from
 * teacherRepository. Each subscription is added to the inherited compositeDisposable. Results
 * reach the screen as snackbar string-resource events, a teacher-statistics pair, and one teacher
 * holder per page, which page-number methods pick.
 */
package com.tortario.qanda.presenetation.question.v1

import androidx.lifecycle.LiveData
import androidx.lifecycle.z_2

import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.domain.accounts.TeacherInfo
import com.tortario.domain.accounts.TeacherStatistics
import com.tortario.qanda.R

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.addTo

import nw.SelectStatusRepository

import pv.TeacherInfo2
import pv.TeacherRepository

import timber.log.Timber

import xs.Event

class SelectTeacherViewModel(
    private val selectStatusRepository: SelectStatusRepository,
    private val teacherRepository: TeacherRepository
) : BaseViewModelV2() {
    private val snackMessage = z_2<Event<Int>>()
    private val teacherStatistics = z_2<Pair<TeacherInfo2, TeacherStatistics>>()
    private val loadingState = z_2<Boolean>()

    private val likedTeacher = z_2<TeacherInfo?>()
    private val rankTeacher = z_2<TeacherInfo?>()
    private val recentTeacher = z_2<TeacherInfo?>()

    /**
     * After a successful like request this subscribes to the caller's doOnSuccess and shows the
     * success snackbar at once, without waiting for it. A failed request shows the error snackbar.
     * A failed doOnSuccess is only logged.
     */
    fun likeTeacher(
        teacherId: Int,
        doOnSuccess: Completable
    ) = selectStatusRepository.likeTeacher(teacherId)
        .subscribe(
            { doOnSuccess.subscribe({ onLikeCompleted() }, ::logLikeError).addTo(compositeDisposable); showSnackbar(R.string.snack_like_teacher_success) },
            ::onLikeError
        )
        .addTo(compositeDisposable)

    private fun onLikeCompleted() {}

    private fun onLikeError(throwable: Throwable) {
        Timber.e(throwable)
        showSnackbar(R.string.snack_like_teacher_error)
    }

    private fun logLikeError(throwable: Throwable) {
        Timber.e(throwable)
    }

    /**
     * Works like likeTeacher but calls cancelLikeOrRejectTeacher and uses the unlike success and
     * error snackbars.
     */
    fun cancelLikeTeacher(
        teacherId: Int,
        doOnSuccess: Completable
    ) = selectStatusRepository.cancelLikeOrRejectTeacher(teacherId)
        .subscribe(
            { doOnSuccess.subscribe({ onCancelLikeCompleted() }, ::logCancelLikeError).addTo(compositeDisposable); showSnackbar(R.string.snack_unlike_teacher_success) },
            ::onCancelLikeError
        )
        .addTo(compositeDisposable)

    private fun onCancelLikeCompleted() {}

    private fun logCancelLikeError(throwable: Throwable) {
        Timber.e(throwable)
    }

    private fun onCancelLikeError(throwable: Throwable) {
        Timber.e(throwable)
        showSnackbar(R.string.snack_unlike_teacher_error)
    }

    fun loadTeacher(teacherId: Int?) {
        // zipWith emits only when both requests succeed. If either fails, the error is logged and
        // teacherStatistics keeps its previous value. A null teacherId is passed unchanged to both
        // calls.
        teacherRepository.getTeacher(teacherId)
            .zipWith(teacherRepository.getTeacherStatistics(teacherId)) { info, statics -> info to statics }
            .subscribe(
                { teacherStatistics.o(it) },
                ::logStatisticsError
            )
            .addTo(compositeDisposable)
    }

    private fun logStatisticsError(throwable: Throwable) {
        Timber.e(throwable)
    }

    fun showSnackbar(stringResId: Int) {
        snackMessage.o(Event(stringResId))
    }

    /**
     * A page number that matches no PageName entry clears nothing.
     */
    fun clearTeacherInfo(pageNum: Int) {
        when (pageNum) {
            PageName.LIKE.pageNum -> likedTeacher.o(null)
            PageName.RANK.pageNum -> rankTeacher.o(null)
            PageName.RECENT.pageNum -> recentTeacher.o(null)
        }
    }

    fun getSnackMessage(): LiveData<Event<Int>> = snackMessage
    fun getTeacherStatistics(): LiveData<Pair<TeacherInfo2, TeacherStatistics>> = teacherStatistics
    /**
     * Unlike the two getters above, these return the holders with their own type, not narrowed to
     * LiveData.
     */
    fun getLoadingState(): z_2<Boolean> = loadingState
    fun getLikedTeacher(): z_2<TeacherInfo?> = likedTeacher
    fun getRankTeacher(): z_2<TeacherInfo?> = rankTeacher
    fun getRecentTeacher(): z_2<TeacherInfo?> = recentTeacher

    /**
     * Returns null for a page number that matches no PageName entry.
     */
    fun getTeacherInfo(pageNum: Int): TeacherInfo? {
        return when (pageNum) {
            PageName.LIKE.pageNum -> likedTeacher.f()
            PageName.RANK.pageNum -> rankTeacher.f()
            PageName.RECENT.pageNum -> recentTeacher.f()
            else -> null
        }
    }
}
