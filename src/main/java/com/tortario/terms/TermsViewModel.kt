/*
 * Holds the terms screen's state and runs sign-up. Five checkbox LiveData fields feed two combined
 * flows that decide whether every check is met and whether the agree button is on. signUp posts
 * Loading, then Success or Error, through a single-shot event, and isProcessing reads that event's
 * value to block repeat taps.
 */
package com.tortario.terms

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import com.tortario.common.presentation.LoginViewModelDelegate
import com.tortario.login.ui.LoginInitializer
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.ShareEntryParcel
import com.tortario.qanda.baseapp.util.toShareEntry
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.account.repository.AuthRepository
import kotlinx.coroutines.flow.combine
import timber.log.Timber
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TermsViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val loginInitializer: LoginInitializer,
    loginViewModelDelegate: LoginViewModelDelegate,
    savedStateHandle: SavedStateHandle
) : BaseViewModelV2(), LoginViewModelDelegate by loginViewModelDelegate {
    /**
     * Optional share entry taken from saved state; when it is absent, signUp passes null in its
     * place.
     */
    private val shareEntryParcel: ShareEntryParcel? = savedStateHandle["extra_share_entry"]

    /**
     * Turns true only after the repository call returns without throwing; a failed sign-up leaves
     * it false.
     */
    var signedUp: Boolean = false
        private set

    abstract class SignUpUiResult {

        object Loading : SignUpUiResult()
        object Success : SignUpUiResult()
        data class Error(val t: Throwable) : SignUpUiResult()
    }

    private val _signUpResultLiveData = SingleLiveEvent<SignUpUiResult>()
    val signUpResultLiveData = _signUpResultLiveData

    val olderThanFourteenChecked = MutableLiveData<Boolean>(false)
    val serviceTermsChecked = MutableLiveData<Boolean>(false)
    val privacyTermsChecked = MutableLiveData<Boolean>(false)
    val marketingChecked = MutableLiveData<Boolean>(false)
    val isJapan = MutableLiveData<Boolean>(false)

    /**
     * combine emits only once each of the five flows has a value, and all start at false, so the
     * result is known at once. Example: japan true, service and privacy true, age and marketing
     * false gives true; the same inputs with japan false give false.
     */
    val allChecksPassed: LiveData<Boolean> = combine(
        olderThanFourteenChecked.asFlow(),
        serviceTermsChecked.asFlow(),
        privacyTermsChecked.asFlow(),
        marketingChecked.asFlow(),
        isJapan.asFlow()
    ) { olderThanFourteen,
        serviceTerms,
        privacyTerms,
        marketing,
        japan ->

        // In Japan only the service and privacy terms are required
        if(japan) {
            return@combine(serviceTerms && privacyTerms)
        } else {
            return@combine(olderThanFourteen && serviceTerms && privacyTerms && marketing)
        }
    }.asLiveData()

    /**
     * Unlike allChecksPassed, this ignores age, marketing and region, so only the two required
     * terms turn the button on.
     */
    val agreeButtonEnabled: LiveData<Boolean> = combine(
        serviceTermsChecked.asFlow(),
        privacyTermsChecked.asFlow(),
    ) { serviceTerms,
        privacyTerms ->
        return@combine(serviceTerms && privacyTerms)
    }.asLiveData()

    private val _finishLiveData = SingleLiveEvent<Unit>()
    val finishLiveData = _finishLiveData

    /** True while a sign-up request is on its way; the agree button ignores taps meanwhile. */
    val isProcessing: Boolean
        get() = signUpResultLiveData.value is SignUpUiResult.Loading

    fun signUp(
        authType: String,
        signUpToken: String,
        isOlderThanFourteen: Boolean?,
        serviceTerms: Boolean?,
        privacyTerms: Boolean?,
        marketing: Boolean?,
        name: String?,
        phoneNumber: String?
    ) {
        viewModelScope.launch {
            // Posted before the request starts, so isProcessing is already true for any tap that
            // follows.
            _signUpResultLiveData.value = SignUpUiResult.Loading
            try {
                authRepository.signUp(
                    authType,
                    signUpToken,
                    isOlderThanFourteen,
                    serviceTerms,
                    privacyTerms,
                    marketing,
                    name,
                    phoneNumber,
                    shareEntryParcel?.toShareEntry(),
                )
                // signedUp is set and login initialization is called before Success is posted, so
                // observers of Success see both done.
                signedUp = true
                loginInitializer.initialize(true)
                _signUpResultLiveData.value = SignUpUiResult.Success
            } catch (e: Exception) {
                // Any Exception becomes Error, which ends the Loading state, so isProcessing turns
                // false and a retry tap goes through.
                Timber.e(e)
                _signUpResultLiveData.value = SignUpUiResult.Error(e)
            }
        }
    }
}
