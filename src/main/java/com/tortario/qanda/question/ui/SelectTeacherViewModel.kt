/*
 * Holds the state behind the teacher-selection screen: one optional pick per page, a one-shot
 * toast message, the loaded teacher profile and the select flag. Like and unlike call the
 * selection repository. On success they run the Completable handed in by the dialog and post a
 * success message; on failure they log and post an error message. Loading a profile fetches the
 * teacher and their statistics together and publishes them as one pair. Every subscription joins
 * compositeDisposable, so it lives no longer than the base view model keeps it.
 */
package com.tortario.qanda.question.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tortario.domain.teacher.model.TeacherInfo
import com.tortario.domain.teacher.model.TeacherStatistics
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import event.Event
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import kotlin.Pair
import model.Teacher
import repository.TeacherProfileRepository
import repository.TeacherRepository
import timber.log.Timber

class SelectTeacherViewModel(
    private val selectStatusRepository: TeacherRepository,
    private val teacherRepository: TeacherProfileRepository
) : BaseViewModelV2() {

    /**
     * Null means no pick on that page. The getters expose these as mutable so other code can set a
     * pick.
     */
    private val likedTeacherInfo = MutableLiveData<TeacherInfo?>()
    private val rankTeacherInfo = MutableLiveData<TeacherInfo?>()
    private val recentTeacherInfo = MutableLiveData<TeacherInfo?>()

    private val _snackbarMessage = MutableLiveData<Event<Int>>()
    val snackbarMessage: LiveData<Event<Int>>
        get() = _snackbarMessage
    private val _teacherProfile = MutableLiveData<Pair<Teacher, TeacherStatistics>>()
    val teacherProfile: LiveData<Pair<Teacher, TeacherStatistics>>
        get() = _teacherProfile
    /**
     * Written by the activity on each page change and read to set the select button state.
     */
    val likeStatus = MutableLiveData<Boolean>()

    fun likeTeacher(teacherId: Int, doOnSuccess: Completable): Disposable {
        return selectStatusRepository.selectTeacher(teacherId).subscribe(
            { onLikeSuccess(doOnSuccess) },
            { onLikeError(it) }
        ).addTo(compositeDisposable)
    }

    fun cancelLike(teacherId: Int, doOnSuccess: Completable): Disposable {
        return selectStatusRepository.cancelLikeOrRejectTeacher(teacherId).subscribe(
            { onUnlikeSuccess(doOnSuccess) },
            { onUnlikeError(it) }
        ).addTo(compositeDisposable)
    }

    private fun onLikeSuccess(doOnSuccess: Completable) {
        // The success message is posted right after subscribing, without waiting for this
        // Completable to finish.
        doOnSuccess.subscribe({
            onLikeComplete()
        }, {
            logLikeSuccessError(it)
        }).addTo(compositeDisposable)
        postSnackbar(R.string.snack_like_teacher_success)
    }

    private fun onLikeComplete() {
    }

    private fun logLikeSuccessError(t: Throwable) {
        // A failure of the dialog's Completable is only logged and shows no message.
        Timber.e(t)
    }

    private fun onUnlikeSuccess(doOnSuccess: Completable) {
        doOnSuccess.subscribe({
            onUnlikeComplete()
        }, {
            logUnlikeSuccessError(it)
        }).addTo(compositeDisposable)
        postSnackbar(R.string.snack_unlike_teacher_success)
    }

    private fun onUnlikeComplete() {

    }

    private fun logUnlikeSuccessError(t: Throwable) {
        Timber.e(t)
    }

    private fun onLikeError(t: Throwable) {
        Timber.e(t)
        postSnackbar(R.string.snack_like_teacher_error)
    }

    private fun onUnlikeError(t: Throwable) {
        Timber.e(t)
        postSnackbar(R.string.snack_unlike_teacher_error)
    }

    private fun postSnackbar(resId: Int) {
        // Uses setValue, so callers must be on the main thread.
        _snackbarMessage.value = Event(resId)
    }

    fun clearTeacherInfo(position: Int) {
        // A position that matches no page, such as the -1 held before any pick, changes nothing.
        when(position) {
            PageName.LIKE.pageNum -> likedTeacherInfo.value = null
            PageName.RANK.pageNum -> rankTeacherInfo.value = null
            PageName.RECENT.pageNum -> recentTeacherInfo.value = null
        }
    }

    fun getLikedTeacherInfo() = likedTeacherInfo

    fun getRankTeacherInfo() = rankTeacherInfo

    fun getRecentTeacherInfo() = recentTeacherInfo

    fun getTeacherInfo(position: Int): TeacherInfo? {
        // Returns the stored pick for that page, or null for an unknown position.
        return when(position) {
            PageName.LIKE.pageNum -> likedTeacherInfo.value
            PageName.RANK.pageNum -> rankTeacherInfo.value
            PageName.RECENT.pageNum -> recentTeacherInfo.value
            else -> null
        }
    }

    fun loadTeacherProfile(id: Long?) {
        // zipWith emits only when both requests succeed. If either one fails, the error is only
        // logged and no profile is published.
        teacherRepository.getTeacher(id)
            .zipWith(
                teacherRepository.getTeacherStatistics(id)
            ) { teacher, statistics -> teacher to statistics }
            .subscribe({
                updateTeacherProfile(it)
            }, {
                logTeacherProfileError(it)
            }).addTo(compositeDisposable)
    }

    private fun updateTeacherProfile(it: Pair<Teacher, TeacherStatistics>) {
        _teacherProfile.value = it
    }

    private fun logTeacherProfileError(it: Throwable) {
        Timber.e(it)
    }
}
