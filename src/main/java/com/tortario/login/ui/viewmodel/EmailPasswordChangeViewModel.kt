/*
 * Backs a password reset screen: two password entries, flags derived from them for the
 * confirmation field, mismatch error and submit button, and the reset outcome, which
 * recoveryPassword moves through Loading to Success or Error.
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
import com.tortario.qanda.domain.account.repository.AuthRepository
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EmailPasswordChangeViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {
    val passwordEdit1 = MutableLiveData("")
    val passwordEdit2 = MutableLiveData("")

    /**
     * True once the first entry passes the validator, which gates the confirmation field.
     */
    val passwordEdit2Enabled = passwordEdit1.map {
        EmailLoginValidator.isValidPassword(it)
    }
    /**
     * Flags a mismatch only once the confirmation is at least as long as the first entry, so no
     * error shows mid-typing: with a valid 8-character first entry, a 7-character confirmation
     * gives false and a different 8-character one gives true.
     */
    val passwordConfirmErrorOn = passwordEdit1.asFlow()
        .combine(passwordEdit2.asFlow()) { password1, password2 ->
            EmailLoginValidator.isValidPassword(password1) && password1.length <= password2.length
                    && password1 != password2
        }.asLiveData()

    fun recoveryPassword(email: String, code: String, password: String) {
        viewModelScope.launch {
            // Blocks repeat calls while a request runs or after a success; after Error a retry
            // goes through, and the empty initial result lets the first call pass.
            if (mutableResult.value is PasswordChangeResult.Loading || mutableResult.value is PasswordChangeResult.Success) {
                return@launch
            }
            mutableResult.value = PasswordChangeResult.Loading
            try {
                val result =
                    authRepository.resetPassword(email = email, verify = code, newPw = password)
                mutableResult.value = PasswordChangeResult.Success(result)
            } catch (e: Exception) {
                mutableResult.value = PasswordChangeResult.Error(e)
                Timber.e(e)
            }
        }
    }

    /**
     * Submit needs both entries equal and valid.
     */
    val buttonEnabled = passwordEdit1.asFlow()
        .combine(passwordEdit2.asFlow()) { password1, password2 ->
            EmailLoginValidator.isValidPassword(password1) && password1 == password2
        }.asLiveData()

    val mutableResult = MutableLiveData<PasswordChangeResult>()
    val result: LiveData<PasswordChangeResult> = mutableResult

    sealed class PasswordChangeResult {
        object Loading : PasswordChangeResult()
        data class Success(val changed: Boolean) : PasswordChangeResult()
        data class Error(val t: Throwable) : PasswordChangeResult()
    }
}
