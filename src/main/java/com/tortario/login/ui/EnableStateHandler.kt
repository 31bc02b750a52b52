/*
 * Dismisses the fragment's progress dialog on every enable-state update; on NEED_UPDATE it also
 * navigates and moves the state to DONE.
 */
package com.tortario.login.ui

import com.tortario.common.presentation.EnableState
import com.tortario.login.ui.viewmodel.LoginViewModel

@Suppress("LocalVariableName")
internal class EnableStateHandler(private val fragment: LoginFragment, private val model: LoginViewModel) :
    Function1<EnableState, Unit> {
    override fun invoke(result: EnableState) {
        fragment.run {
            dismissProgressDialog()
            if (result == EnableState.NEED_UPDATE) {
                loginNavigator
                    .navigate(requireActivity())
                // Setting DONE means a later delivery of the state does not navigate again.
                model.setEnableState(EnableState.DONE)
            }
        }
    }
}
