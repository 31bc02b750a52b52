/*
 * Checks whether an entered email is already registered, enabling the check button only for
 * addresses matching the validator's pattern and publishing Loading, then Success with the
 * repository's answer or Error, through checkResult.
 */
package com.tortario.login.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.tortario.login.ui.util.EmailLoginValidator
import com.tortario.qanda.domain.account.model.EmailExist
import com.tortario.qanda.domain.account.repository.AuthRepository
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EmailSignUpCheckViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {
    val email = MutableLiveData<String>()
    val emailCheckButtonEnabled = email.map { EmailLoginValidator.emailRegex.matches(it) }

    fun checkSignUpEmail() {
        viewModelScope.launch {
            // Only an in-flight check blocks a new one; after Success or Error the check can run
            // again.
            if (checkResult.value is UiResult.Loading) return@launch
            checkResult.value = UiResult.Loading
            try {
                // If email was never set, requireNotNull throws inside the try, so the failure is
                // published as Error instead of escaping the coroutine.
                val exist = authRepository.checkEmailExist(requireNotNull(email.value))
                checkResult.value = UiResult.Success(exist)
            } catch (e: Exception) {
                checkResult.value = UiResult.Error(e)
            }
        }
    }

    val checkResult = MutableLiveData<UiResult>()
    val uiResult: LiveData<UiResult> = checkResult

    sealed class UiResult {
        object Idle : UiResult()
        object Loading : UiResult()
        data class Success(val exist: EmailExist) : UiResult()
        data class Error(val t: Throwable) : UiResult()
    }
}
