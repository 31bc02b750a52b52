/*
 * Holds the password and confirmation entered during email sign-up, derives field and button
 * states from them, and runs a single sign-up request whose progress is published as a
 * SignUpResult. Each change to either input recomputes the derived LiveData through map or
 * combine. shareEntry is read only when the request is sent.
 */
package com.tortario.login.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.tortario.login.ui.util.EmailLoginValidator
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.account.model.ShareEntry
import com.tortario.qanda.domain.account.repository.AuthRepository
import kotlinx.coroutines.flow.combine
import logging.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class EmailSignUpPasswordSettingViewModel @Inject constructor(
    private val authRepository: AuthRepository
): ViewModel() {
    /**
     * mutableSignUpResult starts with no value, so observers of signUpResult receive nothing until
     * signUp first runs.
     */
    sealed class SignUpResult {
        object Loading : SignUpResult()
        object Success : SignUpResult()
        data class Error(val t: Throwable): SignUpResult()
    }

    var shareEntry: ShareEntry? = null

    val password: MutableLiveData<String> = MutableLiveData<String>("")
    val passwordConfirm: MutableLiveData<String> = MutableLiveData<String>("")

    val passwordEdit2Enabled: LiveData<Boolean> = password.map {
        EmailLoginValidator.isValidPassword(it)
    }

    /**
     * The mismatch error appears only once the confirmation is at least as long as a valid
     * password. For example, with a valid password of eight characters, a four-character
     * confirmation gives false, while a different eight-character confirmation gives true.
     */
    val passwordConfirmErrorOn: LiveData<Boolean> = combine(
        password.asFlow(),
        passwordConfirm.asFlow()
    ) { passwordText, passwordConfirmText ->
        EmailLoginValidator.isValidPassword(passwordText) &&
                passwordText.length <= passwordConfirmText.length &&
                passwordText != passwordConfirmText }.asLiveData()


    /**
     * Enabled only when the password is valid and both texts are exactly equal.
     */
    val buttonEnabled: LiveData<Boolean> = combine(
        password.asFlow(),
        passwordConfirm.asFlow()
    ) { passwordText, passwordConfirmText ->
        EmailLoginValidator.isValidPassword(passwordText) &&
                passwordText == passwordConfirmText }.asLiveData()


    private val mutableSignUpResult = MutableLiveData<SignUpResult>()
    val signUpResult: LiveData<SignUpResult>
        get() = mutableSignUpResult


    /**
     * The password argument is sent as given, not read from the password LiveData. An Error state
     * does not block this guard, so a failed attempt can be retried.
     */
    fun signUp(email: String, password: String) = viewModelScope.launchCoroutine {
        // Skip while a sign-up is already running or has succeeded
        if (mutableSignUpResult.value is SignUpResult.Loading ||
            mutableSignUpResult.value is SignUpResult.Success
        ) return@launchCoroutine
        mutableSignUpResult.value = SignUpResult.Loading
        try {
            // Every consent flag is sent as true.
            authRepository.signUpWithAgreement(
                email = email,
                password = password,
                termsAgreement = true,
                androidMarketingConsent = true,
                eventMarketingReceiptAgree = true,
                pushMarketingReceiptAgree = true,
                shareEntry = shareEntry
            )
            mutableSignUpResult.value = SignUpResult.Success
        } catch (e: Exception) {
            // Any Exception is caught, stored in Error for observers and logged.
            mutableSignUpResult.value = SignUpResult.Error(e)
            Logger.d(e)
        }
    }
}
