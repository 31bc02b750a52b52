package com.tortario.common.presentation

import androidx.lifecycle.LiveData

/**
 * Shared by the login view models (social, e-mail, terms): they report the login state here and
 * their screens observe it.
 */
interface LoginViewModelDelegate {
    fun setEnableState(enableState: EnableState)

    fun getEnableStates(): LiveData<EnableState>
}
