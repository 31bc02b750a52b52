/*
 * Drives an email code-verification screen: it asks the auth repository about an email, runs a
 * ten-minute countdown, and checks the entered code. Each request updates a sealed result state
 * exposed as LiveData. The countdown's remaining time and the code-entry flag together decide
 * whether verifying is allowed. Only a successful sendEmail starts the timer, and onCleared stops
 * it.
 */
package com.tortario.login.ui.viewmodel

import android.os.CountDownTimer
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.account.repository.AuthRepository
import kotlinx.coroutines.flow.combine
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class EmailVerificationViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {
    // Ten-minute countdown for entering the code, ticking every second.
    private val timer = object : CountDownTimer(10 * 60 * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Reports the remaining milliseconds, which count down toward zero one second at a
            // time.
            leftTimeMillis.value = millisUntilFinished
        }

        override fun onFinish() {
            // The last tick can be above zero, so finishing sets zero explicitly; that turns
            // verifyButtonEnabled false.
            leftTimeMillis.value = 0L
        }
    }

    /**
     * Holds the elapsedRealtime of the last successful checkEmail and stays 0 until one succeeds.
     */
    var lastSentElapsedTime: Long = 0L
        private set

    private val isSending = MutableLiveData<Boolean>(false)
    val sending: LiveData<Boolean> = isSending

    private val leftTimeMillis = MutableLiveData<Long>()
    val leftTime: LiveData<Long> = leftTimeMillis

    val codeEditCompleted = MutableLiveData<Boolean>()

    /**
     * combine emits only after both sources have a value, and leftTimeMillis has none until the
     * timer first ticks. For example, with leftTime 0 and the code complete, the result is false.
     */
    val verifyButtonEnabled: LiveData<Boolean> = combine(
        leftTime.asFlow(),
        codeEditCompleted.asFlow(),
    ) { leftTime, codeEditCompleted ->
        leftTime > 0L && codeEditCompleted
    }.asLiveData()

    private val sendEmailResultState = MutableLiveData<SendEmailResult?>()
    val sendEmailResult: LiveData<SendEmailResult?> = sendEmailResultState

    private val verifyCodeResultState = MutableLiveData<VerifyCodeResult?>()
    val verifyCodeResult: LiveData<VerifyCodeResult?> = verifyCodeResultState

    fun sendEmail(email: String, isRetry: Boolean) {
        viewModelScope.launch {
            // Loading is set without suspending before the repository call, so a second call made
            // while a request is pending returns here.
            if (sendEmailResultState.value is SendEmailResult.Loading) return@launch
            // The countdown and sending flag are reset before the request and restored only on
            // success, so after an error the timer stays stopped.
            timer.cancel()
            isSending.value = false
            sendEmailResultState.value = SendEmailResult.Loading

            try {
                authRepository.checkEmail(email)

                lastSentElapsedTime = SystemClock.elapsedRealtime()
                // Cancelling before start makes a resend restart the full ten minutes.
                timer.cancel()
                timer.start()
                isSending.value = true

                sendEmailResultState.value = SendEmailResult.Success(isRetry)
            } catch (e: Exception) {
                sendEmailResultState.value = SendEmailResult.Error(e)
            }
        }
    }

    fun verifyCode(email: String, code: String) {
        viewModelScope.launch {
            // Skips while a check is pending or after a code was already found valid; an invalid
            // result or an error allows another try.
            when (val state = verifyCodeResultState.value) {
                VerifyCodeResult.Loading -> return@launch
                is VerifyCodeResult.Success -> {
                    if (state.isValid) return@launch
                }
                else -> Unit
            }

            verifyCodeResultState.value = VerifyCodeResult.Loading

            try {
                val isValid = authRepository.verifyPassword(email, code)
                verifyCodeResultState.value = VerifyCodeResult.Success(code, isValid)
            } catch (e: Exception) {
                verifyCodeResultState.value = VerifyCodeResult.Error(e)
            }
        }
    }

    override fun onCleared() {
        // The timer runs outside viewModelScope, so it must be cancelled here to stop ticks from
        // writing LiveData after the ViewModel is cleared.
        timer.cancel()
        super.onCleared()
    }

    sealed class SendEmailResult {
        object Loading : SendEmailResult()
        data class Success(val isRetry: Boolean) : SendEmailResult()
        data class Error(val t: Throwable) : SendEmailResult()
    }

    sealed class VerifyCodeResult {
        object Loading : VerifyCodeResult()
        data class Success(val code: String, val isValid: Boolean) : VerifyCodeResult()
        data class Error(val t: Throwable) : VerifyCodeResult()
    }
}
