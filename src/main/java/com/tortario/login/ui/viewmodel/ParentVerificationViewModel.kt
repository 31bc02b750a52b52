/*
 * Runs a guardian SMS verification flow. sendMsg requests a code and publishes Loading, then
 * Success or Error, through smsCodeResult. The verificationId inside a held Success is then read
 * by validateCode, updatePhoneNumber and moveToMain, so those calls must follow a successful
 * sendMsg to do their main work. A ten-minute CountDownTimer publishes the remaining milliseconds
 * and shares the isTimerRunning flag with sendMsg and onCleared, which both cancel it. HTTP errors
 * whose JSON body parses are mapped to error codes, while unreadable bodies fire failureEvent.
 */
package com.tortario.login.ui.viewmodel

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.login.ui.LoginNavigator
import com.tortario.login.ui.ParentVerificationActivity
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.account.model.ExtraData
import com.tortario.qanda.data.account.model.SmsCodeResponseErrorBody
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.domain.account.model.AccountSaveModel
import com.tortario.qanda.domain.account.model.SmsCodeModel
import com.tortario.qanda.domain.account.model.ValidateCodeModel
import com.tortario.qanda.domain.account.repository.AccountRepository
import com.tortario.qanda.domain.account.repository.AuthRepository
import com.tortario.qanda.domain.account.repository.MeRepository
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import timber.log.Timber
import retrofit2.HttpException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ParentVerificationViewModel @Inject constructor(
    val accountRepository: AccountRepository,
    private val loginNavigator: LoginNavigator,
    private val meRepository: MeRepository,
    private val authRepository: AuthRepository
) : BaseViewModelV2() {

    private val mutableRemainingTime = MutableLiveData<Long>()
    val remainingTime: LiveData<Long> = mutableRemainingTime

    /**
     * Becomes true only on the first tick, not when the timer is started, and false again on
     * finish or cancel.
     */
    var isTimerRunning = false

    /**
     * Counts 600000 ms (10 × 60 × 1000) in 1000 ms steps, so about 600 ticks. The callbacks set
     * LiveData.value, which must happen on the main thread.
     */
    var timer = object : CountDownTimer(10*60*1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            mutableRemainingTime.value = millisUntilFinished
            isTimerRunning = true
        }

        override fun onFinish() {
            mutableRemainingTime.value = 0
            isTimerRunning = false
        }
    }

    /**
     * Cancelling here stops the timer from calling back into a ViewModel that has been cleared.
     */
    override fun onCleared() {
        timer.cancel()
        isTimerRunning = false
        super.onCleared()
    }

    val mutableValidateResult = MutableLiveData<ValidateCodeModel>()
    val validateResult: LiveData<ValidateCodeModel> = mutableValidateResult

    /**
     * The Loading, Success and Error states published by sendMsg. Success carries the
     * verificationId used by later steps.
     */
    sealed class SmsCodeResult {
        data class Success(
            val code: SmsCodeModel,
        ) : SmsCodeResult()

        object Loading : SmsCodeResult()
        /**
         * errorCode and extraData come from a parsed HTTP error body. They are null for non-HTTP
         * failures.
         */
        data class Error(
            val exception: Exception?,
            var errorCode: Int?,
            val extraData: ExtraData?
        ) : SmsCodeResult()
    }

    val mutableSmsCodeResult = MutableLiveData<SmsCodeResult>()
    val smsCodeResult: LiveData<SmsCodeResult> = mutableSmsCodeResult

    /**
     * Fired with a null value when an HTTP error has no parseable body.
     */
    val failureEvent = SingleLiveEvent<Unit>()

    /**
     * Clears the saved account first. An account is created and the app moves to the main screen
     * only if a Success is held. clearUser runs in every path that doesn't throw, even when
     * nothing was created.
     */
    fun moveToMain(activity: ParentVerificationActivity, realName: String, nationalNumber: String,) {
        viewModelScope.launch {
            try {
                accountRepository.clearAccount()
                (smsCodeResult.value as? SmsCodeResult.Success)?.let {
                    accountRepository.createAccount(
                        it.code.verificationId,
                        realName,
                        "82",
                        nationalNumber,
                        true
                    )
                    LoginNavigator.startMainActivityAndFinish(activity)
                }
                meRepository.clearUser()
            } catch (e: Exception) {
                if (e is HttpException) {
                    val body: SmsCodeResponseErrorBody? = try {
                        e.response()?.errorBody()?.let { errorBody ->
                            if (errorBody.contentLength() > 0) {
                                getDefaultJson().decodeFromString<SmsCodeResponseErrorBody>(errorBody.string())
                            } else null
                        }
                    } catch (e: Throwable) {
                        null
                    }
                    body?.let {
                        // Error code 42003 still navigates to the main screen. Any other parsed
                        // code is only logged.
                        if (it.errorCode == 42003) {
                            LoginNavigator.startMainActivityAndFinish(activity)
                        }
                    } ?: run { failureEvent.value = null }
                }
                // Non-HTTP exceptions get no UI signal here and are only logged.
                Timber.e(e)
            }
        }
    }

    fun logout() {
        viewModelScope.launch { authRepository.logout() }
    }

    /**
     * Reads synchronously on the caller's thread, not in a coroutine.
     */
    fun getSavedAccount(): AccountSaveModel? {
        return accountRepository.getSavedAccount()
    }

    fun sendMsg(guardianPhone: String) {
        // Set before launching, so observers see Loading at once, before the request starts.
        mutableSmsCodeResult.value = SmsCodeResult.Loading
        viewModelScope.launch {
            try {
                // Stops any earlier countdown before a new code is requested.
                isTimerRunning = false
                timer.cancel()
                val result = accountRepository.sendSmsCode("82", guardianPhone)
                mutableSmsCodeResult.value = SmsCodeResult.Success(result)
            } catch (e: Exception) {
                if (e is HttpException) {
                    val body: SmsCodeResponseErrorBody? = try {
                        e.response()?.errorBody()?.let { errorBody ->
                            if (errorBody.contentLength() > 0) {
                                getDefaultJson().decodeFromString<SmsCodeResponseErrorBody>(errorBody.string())
                            } else null
                        }
                    } catch (e: Throwable) {
                        null
                    }
                    body?.let {
                        mutableSmsCodeResult.value = SmsCodeResult.Error(e, it.errorCode, it.extraData)
                    } ?: run { failureEvent.value = null }
                } else {
                    // Covers failures such as network errors, which have no error body to decode.
                    mutableSmsCodeResult.value = SmsCodeResult.Error(e, null, null)
                }
                Timber.e(e)
            }
        }
    }

    /**
     * Does nothing unless a Success is held. Failures are only logged.
     */
    fun updatePhoneNumber(number: String) {
        (smsCodeResult.value as? SmsCodeResult.Success)?.let {
            viewModelScope.launch {
                try {
                    meRepository.updatePassword(number, it.code.verificationId)
                } catch (e: Throwable) {
                    Timber.e(e)
                }
            }
        }
    }

    fun validateCode(code: String) {
        viewModelScope.launch {
            try {
                // Returns without publishing anything when no code has been sent successfully.
                val verificationId = (smsCodeResult.value as? SmsCodeResult.Success)?.code?.verificationId ?: return@launch
                val validateCode = accountRepository.validateCode(verificationId, code)
                mutableValidateResult.value = validateCode
            } catch (e: Exception) {
                // On failure validateResult keeps its previous value, so observers see no change.
                Timber.e(e)
            }
        }
    }
}
