package com.tortario.qanda.data.common.source.remote.interceptor

import com.tortario.qanda.data.account.AuthTokenManager
import dagger.Lazy
import javax.inject.Inject
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.HttpException

class QandaAuthenticator @Inject constructor(
    private val authTokenManager: Lazy<AuthTokenManager>
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // Requests sent without a token are not retried; returning null hands the 401 back to the
        // caller.
        if (response.request.header("Authorization") == null) {
            return null
        }
        // The server refused the token, so it is refreshed even if it is not due yet; a refused refresh logs the
        // user out. A null refreshed token also ends the retry.
        val newToken = try {
            authTokenManager.get().refreshToken(forceRefresh = true, sendLogoutBroadcast = true) ?: return null
        } catch (e: HttpException) {
            // 401, 403 and 404 from the refresh give up quietly, and any other HTTP error
            // propagates.
            if (e.code() == 401 || e.code() == 403 || e.code() == 404) {
                timber.log.Timber.e("refreshToken failed code=${e.code()}")
                return null
            } else {
                throw e
            }
        }
        return response.request.newBuilder()
            .header("Authorization", "Bearer $newToken")
            .build()
    }

}
