/*
 * Handles a terms-agreement result by dismissing the progress dialog and starting TermsActivity.
 * The intent carries the result's auth type and sign-up token, plus the fragment's current share
 * entry value.
 */
package com.tortario.login.ui

import android.content.Intent
import com.tortario.login.ui.viewmodel.LoginViewModel.TermsAgreementResult
import com.tortario.terms.TermsActivity

@Suppress("LocalVariableName")
internal class TermsAgreementHandler(private val fragment: LoginFragment) :
    Function1<TermsAgreementResult, Unit> {
    override fun invoke(result: TermsAgreementResult) {
        result.run {
            authType
                .let { _authType ->
                    signUpToken.let { _signUpToken ->
                        fragment.run {
                            dismissProgressDialog()
                            // requireContext throws if the fragment is not attached, unlike the
                            // null-context early returns in the other handlers.
                            startActivity(
                                Intent(
                                    requireContext(),
                                    TermsActivity::class.java
                                ).putExtra("auth_type", _authType)
                                    .putExtra("sign_up_token", _signUpToken)
                                    .putExtra("extra_share_entry", shareEntry.value)
                            )
                        }
                    }
                }
        }
    }
}
