/*
 * Backs a teacher profile screen: initialize stores the teacher id, reads the signed-in user's id,
 * then loads the teacher's info with reviews into teacherInfo. The like, reject and cancel actions
 * each launch a call on viewModelScope against the stored teacherId. Each reports its outcome
 * through actionEvent, carrying true on success and false on failure. Failures of the profile load
 * and the wallet read go to errorEvent instead. initialize must run before any action, or the
 * calls use the default id.
 */
package com.tortario.qanda.teacher.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.domain.account.usecase.GetCoinDetailUseCase
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.teacher.model.TeacherInfo
import com.tortario.qanda.domain.teacher.usecase.GetTeacherInfoUseCase
import com.tortario.qanda.domain.teacher.usecase.LikeTeacherUseCase
import com.tortario.qanda.domain.teacher.usecase.RejectTeacherUseCase
import com.tortario.qanda.teacher.model.TeacherActionEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class TeacherProfileViewModel @Inject constructor(
    private val getMeUseCase: GetMeUseCase,
    private val getCoinDetailUseCase: GetCoinDetailUseCase,
    private val getTeacherInfoUseCase: GetTeacherInfoUseCase,
    private val likeTeacherUseCase: LikeTeacherUseCase,
    private val rejectTeacherUseCase: RejectTeacherUseCase,
) : BaseViewModelV2() {
    /**
     * Only a successful load sets this; a failed load leaves any earlier value in place.
     */
    val teacherInfo = MutableLiveData<TeacherInfo>()
    /**
     * Carries presentCoin's answer, true or false, derived from the wallet balance.
     */
    val presentCoin = SingleLiveEvent<Boolean>()
    /**
     * Each like, reject or cancel call posts its matching event here, with true on success and
     * false on failure.
     */
    val actionEvent = SingleLiveEvent<TeacherActionEvent>()
    /**
     * Action failures do not reach this; they are posted on actionEvent and logged.
     */
    val errorEvent = SingleLiveEvent<Throwable>()

    // Set by initialize, before any like/reject action is triggered.
    var teacherId: Long = -1L

    var teacherLevel: Int = 0
    /**
     * The signed-in user's id, read on initialize; the profile marks that user's own reviews.
     */
    var userId = -1
        /**
         * Stays -1 until getMe returns inside initialize.
         */
        private set

    /**
     * Keeps the id for the like and reject calls, then loads the teacher's info.
     */
    fun initialize(teacherId: Long) {
        this.teacherId = teacherId
        viewModelScope.launch {
            // Read before the info load, so userId is already set by the time teacherInfo is
            // posted.
            userId = getMeUseCase.getMe().userId
            // includeReviews is true so the loaded info holds the reviews.
            getTeacherInfoUseCase(teacherId = teacherId, includeReviews = true)
                .onSuccess {
                    teacherLevel = it.statistics.likeCount
                    teacherInfo.setLiveDataValue(it)
                }
                .onFailure {
                    errorEvent.setLiveDataValue(it)
                }
        }
    }

    fun likeTeacher() {
        viewModelScope.launch {
            // The same use case undoes a like when cancelLikeTeacher passes false.
            likeTeacherUseCase(teacherId = teacherId, like = true)
                .onSuccess {
                    actionEvent.setLiveDataValue(TeacherActionEvent.Like(true))
                }.onFailure {
                    actionEvent.setLiveDataValue(TeacherActionEvent.Like(false))
                    Timber.e(it)
                }
        }
    }

    fun cancelLikeTeacher() {
        viewModelScope.launch {
            likeTeacherUseCase(teacherId = teacherId, like = false)
                .onSuccess {
                    actionEvent.setLiveDataValue(TeacherActionEvent.LikeCancelled(true))
                }.onFailure {
                    actionEvent.setLiveDataValue(TeacherActionEvent.LikeCancelled(false))
                    Timber.e(it)
                }
        }
    }

    fun rejectTeacher() {
        viewModelScope.launch {
            // Passing true rejects; cancelRejectTeacher passes false to undo it.
            rejectTeacherUseCase.reject(teacherId, rejectOrBookmark = true)
                .onSuccess {
                    actionEvent.setLiveDataValue(TeacherActionEvent.Reject(true))
                }.onFailure {
                    actionEvent.setLiveDataValue(TeacherActionEvent.Reject(false))
                    Timber.e(it)
                }
        }
    }

    fun cancelRejectTeacher() {
        viewModelScope.launch {
            rejectTeacherUseCase.reject(teacherId, rejectOrBookmark = false)
                .onSuccess {
                    actionEvent.setLiveDataValue(TeacherActionEvent.RejectCancelled(true))
                }.onFailure {
                    actionEvent.setLiveDataValue(TeacherActionEvent.RejectCancelled(false))
                    Timber.e(it)
                }
        }
    }

    // A coin can be presented only when the wallet holds more than 1000 coins.
    fun presentCoin() {
        viewModelScope.launch {
            // runCatching turns a thrown wallet error into errorEvent. For example, 1000 coins
            // gives false and 1001 gives true.
            runCatching { getCoinDetailUseCase.repository.getWallet() }
                .onSuccess { presentCoin.setLiveDataValue(it.coin > 1000) }
                .onFailure { errorEvent.setLiveDataValue(it) }
        }
    }
}
