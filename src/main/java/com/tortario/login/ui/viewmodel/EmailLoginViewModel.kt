/*
 * Holds an email login screen's input, enables its login button and runs the login. Email counts
 * as valid when it matches EmailLoginValidator's regex, and password when it is nonempty. login
 * sets Loading, calls the repository, runs the initializer, and publishes Success or Error through
 * loginResult.
 */
package com.tortario.login.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.common.presentation.LoginViewModelDelegate
import com.tortario.login.ui.LoginInitializer
import com.tortario.login.ui.util.EmailLoginValidator
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.account.repository.AuthRepository
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class EmailLoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val loginInitializer: LoginInitializer,
    private val loginViewModelDelegate: LoginViewModelDelegate,
) : ViewModel(), LoginViewModelDelegate by loginViewModelDelegate {

    val email = MutableLiveData<String>()
    val password = MutableLiveData<String>()

    /**
     * Starts with no value, so the guard in login lets the first call through.
     */
    val mutableLoginResult: MutableLiveData<LoginResult> = MutableLiveData()
    val loginResult: LiveData<LoginResult> = mutableLoginResult

    private val emailValid = email
        .asFlow()
        .map { it.matches(EmailLoginValidator.emailRegex) }

    private val passwordValid = password
        .asFlow()
        .map { it.length > 0 }

    /**
     * combine emits only after both fields have emitted once, so the button state stays unset
     * until email and password each hold a value.
     */
    val loginButtonEnabled = combine(emailValid, passwordValid) { emailValid, passwordValid ->
        emailValid && passwordValid
    }.asLiveData()

    fun login(identifier: String, password: String) {
        viewModelScope.launch {
            // Drops repeat taps while a login is running or after it has succeeded, but a call
            // after Error starts a new attempt.
            if (loginResult.value is LoginResult.Loading || loginResult.value is LoginResult.Success) return@launch

            mutableLoginResult.value = LoginResult.Loading
            try {
                // A refused login throws, which the catch below turns into Error.
                authRepository.loginWithCode(identifier, password)
                // Runs only after loginWithCode returns, so a thrown failure also skips
                // initialization and goes to Error.
                loginInitializer.initialize(false)
                mutableLoginResult.value = LoginResult.Success
            } catch (e: Exception) {
                mutableLoginResult.value = LoginResult.Error(e)
            }
        }
    }

    sealed class LoginResult {
        object Idle : LoginResult()
        object Loading : LoginResult()
        object Success : LoginResult()
        data class Error(val t: Exception) : LoginResult()
    }
}
