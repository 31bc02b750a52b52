package com.tortario.qanda.teacher.ui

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
import kotlinx.coroutines.launch
import timber.log.Timber
import r5.q_2

class TeacherProfileViewModel(
    private val getMeUseCase: GetMeUseCase,
    private val getCoinDetailUseCase: GetCoinDetailUseCase,
    private val getTeacherInfoUseCase: GetTeacherInfoUseCase,
    private val likeTeacherUseCase: LikeTeacherUseCase,
    private val rejectTeacherUseCase: RejectTeacherUseCase,
) : BaseViewModelV2() {
    val teacherInfo = q_2<TeacherInfo>()
    val presentCoin = SingleLiveEvent<Boolean>()
    val actionEvent = SingleLiveEvent<TeacherActionEvent>()
    val errorEvent = SingleLiveEvent<Throwable>()

    // Set by the caller before any like/reject action is triggered.
    var teacherId: Long = -1L

    /**
     * Stays 0 until a teacher info load succeeds.
     */
    var teacherLevel: Int = 0
    private var userId = -1

    /**
     * The teacherId parameter shadows the property and is never assigned to it, so like and reject
     * calls still use the property's own value.
     */
    fun initialize(teacherId: Long) {
        viewModelScope.launch {
            // An exception from getMe is not caught here, so the teacher info request is skipped
            // and errorEvent is not set.
            userId = getMeUseCase.getMe().id
            getTeacherInfoUseCase.getTeacherInfo(teacherId = teacherId, withRecent = true)
                .onSuccess {
                    // Set before teacherInfo is published so observers reading teacherLevel see
                    // the loaded level; a failed load leaves it unchanged.
                    teacherLevel = it.statistics.teacherLevel
                    teacherInfo.setLiveDataValue(it)
                }
                .onFailure {
                    errorEvent.setLiveDataValue(it)
                }
        }
    }

    fun likeTeacher() {
        viewModelScope.launch {
            // Failure is reported as a false outcome on actionEvent rather than on errorEvent, so
            // observers get a result either way; the other three actions follow the same pattern.
            likeTeacherUseCase.updateTeacherLike(teacherId = teacherId, like = true)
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
            likeTeacherUseCase.updateTeacherLike(teacherId = teacherId, like = false)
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
            rejectTeacherUseCase.reject(teacherId, reject = true)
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
            rejectTeacherUseCase.reject(teacherId, reject = false)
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
            // A wallet of exactly 1000 coins yields false and 1001 yields true; failures go to
            // errorEvent.
            runCatching { getCoinDetailUseCase.repository.getWallet() }
                .onSuccess { presentCoin.setLiveDataValue(it.coin > 1000) }
                .onFailure { errorEvent.setLiveDataValue(it) }
        }
    }
}
