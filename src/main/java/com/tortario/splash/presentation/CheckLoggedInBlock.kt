/*
 * Runs the splash login check. If a login token is stored, it is exchanged through the auth
 * repository before anything else. An HTTP or IO failure then ends the check with a posted state.
 * Otherwise the presence of an access token decides between follow-up view model calls and posting
 * false.
 */
package com.tortario.splash.presentation

import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import logging.Logger
import retrofit2.HttpException
import java.io.IOException

internal class CheckLoggedInBlock(
    private val model: SplashViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fun finish(loginToken: String?) {
            // Only the access token decides this branch, whether or not a login token was
            // exchanged. The three calls run in sequence on the IO dispatcher, and the job is
            // stored on the model.
            if (model.authTokenManager.getAccessToken() != null) {
                model.job = scope.launchCoroutine(Dispatchers.IO) {
                    model.putPrivateKey()
                    model.checkMarketing(loginToken)
                    model.fetchMe()
                }
            } else {
                model.boolEvent.postValue(false)
            }
        }

        val loginToken = model.localStoreProvider.get().getString("login_token", null)

        // A stored login token is exchanged once and then cleared
        if (!loginToken.isNullOrBlank()) {
            try {
                model.authRepository.login(loginToken)

                model.localStoreProvider.get().putString("login_token", null)
            } catch (e: HttpException) {
                Logger.d(e)
                // 401: the stored token was rejected, so drop it
                if (e.code() == 401) {
                    model.localStoreProvider.get()
                        .putString("login_token", null)

                    model.boolEvent.postValue(false)
                } else {
                    model.responseState.postValue(
                        ResponseState.Failed(e)
                    )
                }

                // Returning skips finish, so a failed exchange never triggers the follow-up calls.
                // Non-401 HTTP errors and IO errors leave the token stored.
                return
            } catch (e: IOException) {
                Logger.d(e)
                model.responseState.postValue(ResponseState.Failed(e))

                return
            }
        }

        // Reached when no token or only a blank token is stored, or after a successful exchange.
        finish(loginToken)
    }
}
