package com.tortario.common.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject

/**
 * One instance per view model (unscoped), so each screen sees only its own states. Set from the
 * main thread.
 */
class LoginViewModelDelegateImpl @Inject constructor() : LoginViewModelDelegate {
    private val enableStates = MutableLiveData<EnableState>()

    override fun setEnableState(enableState: EnableState) {
        enableStates.value = enableState
    }

    override fun getEnableStates(): LiveData<EnableState> = enableStates
}
