/*
 * Handles the result of a Kakao login attempt. A token is passed on to the fragment's
 * kakaoCallback with no error. Any error except user cancellation retries login through a Kakao
 * account, using the same fragment callback. A cancellation is only logged.
 */
package com.tortario.login.ui

import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.UserApiClient
import logging.Logger

class KakaoLoginCallback(val fragment: LoginFragment) : (OAuthToken?, Throwable?) -> Unit {

    override fun invoke(token: OAuthToken?, error: Throwable?) {
        when {
            token != null -> {
                fragment.kakaoCallback(token, null)
            }

            // When both token and error are null, nothing happens.
            error != null -> {
                // A non-ClientError error gives a null reason, so it also falls through to the
                // account login retry.
                if ((error as? ClientError)?.reason != ClientErrorCause.Cancelled) {
                    UserApiClient.instance.loginWithKakaoAccount(
                        fragment.requireContext(),
                        callback = fragment.kakaoCallback
                    )
                } else {
                    Logger.logThrowable(error)
                }
            }
        }
    }
}
