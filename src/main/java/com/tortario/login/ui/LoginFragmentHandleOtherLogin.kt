package com.tortario.login.ui

import android.content.Intent
import com.tortario.login.R
import com.tortario.login.ui.LoginOtherBottomSheetFragment.LoginType
import com.tortario.login.ui.util.ZaloPKCE
import com.tortario.qanda.core.app.showToast
import com.zing.zalo.zalosdk.oauth.LoginVia
import com.zing.zalo.zalosdk.oauth.ZaloSDK
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import logging.Logger2
import app.login.naver.NaverLoginHelper

@Suppress("LocalVariableName")
internal class LoginFragmentHandleOtherLogin(fragment: LoginFragment) :
    Function1<LoginType, Unit>,
    FunctionReferenceImpl(1, fragment, LoginFragment::class.java, "handleOtherLogin", "handleOtherLogin(Lcom/tortario/login/ui/LoginOtherBottomSheetFragment\$LoginType;)V", 0) {

    /**
     * The receiver is the bound LoginFragment. Each login type starts its own flow, and nothing is
     * returned to the bottom sheet.
     */
    override fun invoke(loginType: LoginType) {
        (receiver as LoginFragment).run {
            val loginBinding = binding
            when (loginType) {
                LoginType.EMAIL -> {
                    // The share entry is forwarded so the email flow keeps the same entry value.
                    startActivity(
                        Intent(
                            requireContext(),
                            EmailLoginActivity::class.java
                        ).putExtra("extra_share_entry", shareEntry.value)
                    )
                }

                LoginType.FACEBOOK -> {
                    // Reuses the binding's Facebook LoginButton, so whatever callback is
                    // registered on it handles the result.
                    loginBinding.facebookLoginButton.performClick()
                }

                LoginType.LINE -> {
                    startLineLogin()
                }

                LoginType.NAVER -> {
                    kotlin
                        .runCatching {
                            // Any exception from starting Naver login is logged and shown as the
                            // generic sign-in error toast instead of propagating.
                            NaverLoginHelper.startLogin(
                                requireActivity(),
                                activityLauncher,
                                naverCallback
                            )
                        }
                        .onFailure { exception ->
                            Logger2.d(exception)

                            showToast(R.string.error_sign_in)
                        }
                }

                LoginType.ZALO -> ZaloSDK.Instance.apply {
                    // Clears any previous Zalo session before a new authentication starts.
                    unauthenticate()
                    authenticateZaloWithAuthenType(
                        requireActivity(),
                        LoginVia.APP_OR_WEB,
                        // The cached challenge is reused only when it was made for the current verifier
                        ZaloPKCE.codeVerifier.let { zaloCodeVerifier ->
                            if (zaloCodeVerifier != ZaloPKCE.cachedCodeVerifier) {
                                ZaloPKCE.createCodeChallenge(zaloCodeVerifier)
                            } else {
                                // Even with matching verifiers the cached challenge may be null,
                                // and then it is computed again.
                                ZaloPKCE.codeChallenge ?: ZaloPKCE.createCodeChallenge(zaloCodeVerifier)
                            }
                        },
                        zaloOAuthCompleteListener.value
                    )

                }

                LoginType.SMS -> {
                    // The SMS flow's result comes back through smsLoginLauncher's registered
                    // callback.
                    smsLoginLauncher.launch(Unit)
                }
            }
        }
    }
}
