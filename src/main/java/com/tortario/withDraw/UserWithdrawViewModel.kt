/*
 * Loads withdrawal reason texts into a state flow and runs the withdrawal itself, reporting its
 * progress as one-shot events. loadWithdrawalReasons publishes Success with the reason strings or
 * Error. withdraw emits Loading, revokes the token with the password and logs out, then emits
 * Success, or Error if either step throws.
 */
package com.tortario.withDraw

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.domain.account.repository.AuthRepository
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class UserWithdrawViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val accountInfoDelegate: AccountInfoViewModelDelegate
) : ViewModel(){

    private val _loadState = MutableStateFlow<LoadState<List<String>>>(LoadState.Loading)
    val loadState: StateFlow<LoadState<List<String>>>
        get() = _loadState

    /**
     * A replay of one lets a collector that subscribes late still receive the latest withdrawal
     * event.
     */
    private val events = MutableSharedFlow<LoadState<Unit>>(1)
    val eventFlow = events.asSharedFlow()

    fun loadWithdrawalReasons() {
        viewModelScope.launch {
            try {
                val reasons = authRepository.getWithdrawalReasons().map { it.withdrawalReason }
                _loadState.value = LoadState.Success(reasons)
            } catch (e: Throwable) {
                _loadState.value = LoadState.Error(e)
            }
        }
    }

    fun withdraw(password: String) {
        viewModelScope.launch {
            events.emit(LoadState.Loading)
            try {
                authRepository.revokeToken(password)
                accountInfoDelegate.logout()
            } catch (e: Throwable) {
                Timber.e(e)
                events.emit(LoadState.Error(e))
                // Returning here keeps Success from being emitted after an Error.
                return@launch
            }
            events.emit(LoadState.Success(Unit))
        }
    }
}
