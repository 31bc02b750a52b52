/*
 * Holds the account-choice screen's state. Its one action is logout, which runs the repository
 * logout in the background and only logs a failure.
 */
package com.tortario.login.ui.viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import com.tortario.login.ui.LoginNavigator
import com.tortario.qanda.domain.account.repository.AccountRepository
import com.tortario.qanda.domain.account.repository.AuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class AccountChoiceViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val loginNavigator: LoginNavigator,
    private val authRepository: AuthRepository,
) : ViewModel() {
    /**
     * Cleared by the screen when it is destroyed.
     */
    val disposables = CompositeDisposable()

    fun logout() {
        // The scope is new on each call and not tied to viewModelScope, so logout keeps running
        // after the view model is cleared. The caller gets no completion or error signal.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                authRepository.logout()
            } catch (exception: Exception) {
                // The exception is logged, not rethrown, so a failed logout is silent to the
                // screen.
                Timber.e(exception)
            }
        }
    }
}
