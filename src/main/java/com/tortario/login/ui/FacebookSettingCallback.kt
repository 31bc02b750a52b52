/*
 * Connects Facebook login results to the fragment's social login. On success, the access token
 * string goes to loginSocial as a Facebook login. On error or cancel, the progress dialog is
 * dismissed, and errors are also logged.
 */
package com.tortario.login.ui

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.tortario.qanda.domain.account.model.AuthSocialType
import logging.Logger

class FacebookSettingCallback(val fragment: LoginFragment) : FacebookCallback<LoginResult> {
    override fun onSuccess(loginResult: LoginResult) {
        val token = loginResult.accessToken.token
        fragment.viewModel.loginSocial(AuthSocialType.FACEBOOK, token)
    }

    override fun onError(error: FacebookException) {
        fragment.dismissProgressDialog()
        Logger.logThrowable(error)
    }

    override fun onCancel() {
        fragment.dismissProgressDialog()
    }
}
