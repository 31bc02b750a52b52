/*
 * Maps sign-up results to the same flow as login. Loading shows the progress dialog and Success
 * sets the enable state to NEED_UPDATE. Error dismisses the dialog and leaves the choice of
 * message to showAuthError.
 */
package com.tortario.login.ui

import com.tortario.common.presentation.EnableState
import com.tortario.login.ui.util.showAuthError
import com.tortario.login.ui.viewmodel.LoginViewModel
import com.tortario.login.ui.viewmodel.LoginViewModel.SignUpUiResult

@Suppress("LocalVariableName")
internal class SignUpResultHandler(private val fragment: LoginFragment, private val model: LoginViewModel) :
    Function1<SignUpUiResult, Unit> {
    override fun invoke(result: SignUpUiResult) {
        when(result) {
            is LoginViewModel.SignUpUiResult.Loading -> {
                fragment.showProgressDialog(true)
            }
            is LoginViewModel.SignUpUiResult.Success -> {
                model
                    .setEnableState(
                        EnableState.NEED_UPDATE
                    )
            }
            is LoginViewModel.SignUpUiResult.Error -> fragment.run {
                dismissProgressDialog()
                // The dialog is dismissed before this check, so a detached fragment still loses
                // its dialog but gets no error shown.
                val context = context ?: return@run
                context.showAuthError(
                    result.t
                )
            }
        }
    }
}
