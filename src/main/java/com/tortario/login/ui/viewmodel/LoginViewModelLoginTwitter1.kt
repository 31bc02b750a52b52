/*
 * Logs in by password with the given id and token through the view model's auth repository when
 * invoked.
 */
package com.tortario.login.ui.viewmodel

import com.tortario.qanda.domain.account.model.AuthToken

class LoginViewModelLoginTwitter1(
    private val model: com.tortario.login.ui.viewmodel.LoginViewModel,
    private val id: String,
    private val token: String
) {
    suspend operator fun invoke(): AuthToken = model.authRepository.loginWithPassword(id, token)
}
