/*
 * Turns each login result into feedback on the fragment. Loading shows the progress dialog.
 * Success only sets the view model's enable state to NEED_UPDATE and leaves the dialog as it is.
 * Error dismisses the dialog and shows a toast, picked by exception type and, for HTTP failures,
 * by status code.
 */
package com.tortario.login.ui

import android.widget.Toast
import com.tortario.common.presentation.EnableState
import com.tortario.login.R
import com.tortario.login.ui.util.showToast
import com.tortario.login.ui.viewmodel.LoginViewModel
import com.tortario.login.ui.viewmodel.LoginViewModel.LoginUiResult
import com.tortario.qanda.domain.account.repository.AuthRepository
import retrofit2.HttpException

@Suppress("LocalVariableName")
internal class LoginUiResultHandler(private val fragment: LoginFragment, private val model: LoginViewModel) :
    Function1<LoginUiResult, Unit> {
    override fun invoke(result: LoginUiResult) {
        // Exceptions that are neither an email conflict nor an HTTP error also end in the generic
        // sign-in toast.
        when(result) {
            is LoginUiResult.Error -> fragment.run {
                dismissProgressDialog()
                result.t.let { ex ->
                    val context = context ?: return@let
                    when (ex) {
                        is AuthRepository.EmailConflictException -> {
                            // An email conflict shows the exception's own message text, and falls
                            // back to the generic sign-in error when that message is null.
                            ex
                                .message
                                ?.let {
                                    Toast
                                        .makeText(
                                            context,
                                            it,
                                            Toast.LENGTH_SHORT
                                        )
                                        .show()
                                }
                                ?: showToast(
                                    R.string.error_sign_in,
                                    context
                                )
                        }

                        is HttpException -> {
                            // Only the listed status codes get specific messages; any other code,
                            // for example 401, falls through to the generic sign-in error.
                            when (
                                ex.code()
                            ) {
                                // A 500 shows the plain error string rather than the sign-in one.
                                500 -> {
                                    showToast(
                                        R.string.error,
                                        context
                                    )
                                }

                                // 412 and 403 share the user-id error message.
                                412,
                                403 -> {
                                    showToast(
                                        R.string.error_auth_user_id,
                                        context,
                                    )
                                }

                                400 -> {
                                    showToast(
                                        R.string.error_auth_nntoken_new,
                                        context
                                    )
                                }

                                else -> showToast(
                                    R.string.error_sign_in,
                                    context
                                )
                            }
                        }

                        else -> showToast(
                            R.string.error_sign_in,
                            context
                        )
                    }
                }
            }
            is LoginUiResult.Loading -> fragment.run { showProgressDialog(true) }
            is LoginUiResult.Success -> model
                .setEnableState(
                    EnableState.NEED_UPDATE
                )

        }
    }
}
