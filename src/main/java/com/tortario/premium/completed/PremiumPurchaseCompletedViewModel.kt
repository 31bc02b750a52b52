/*
 * Prepares the post-purchase premium onboarding web page: loadUrl refreshes the auth token if it
 * is expiring, reads the onboarding URL from remote config, adds an is_free_trial query parameter
 * and emits the URL with web view headers on urlFlow. If any of those steps fails, it logs the
 * error, emits null and sets isLoadFinished.
 */
package com.tortario.premium.completed

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import logging.Logger

@HiltViewModel
class PremiumPurchaseCompletedViewModel @Inject constructor(
    private val authTokenManager: AuthTokenManager,
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val headersProvider: QandaWebViewHeadersProvider,
) : BaseViewModelV2() {

    /**
     * No replay is configured, so a value emitted while nothing is collecting is dropped rather
     * than delivered later.
     */
    private val _urlFlow = MutableSharedFlow<Pair<String, Map<String, String>>?>()

    val urlFlow = _urlFlow.asSharedFlow()

    /**
     * Within this class it becomes true only on the failure path.
     */
    var isLoadFinished: Boolean = false

    private suspend fun updateAuthToken() {
        // A token that is not expiring is kept as is and no refresh call is made.
        if (!authTokenManager.isTokenExpiring()) return
        val token = coroutineScope {
            withContext(Dispatchers.IO) {
                authTokenManager.refreshToken(sendLogoutBroadcast = true)
            }
        }
        // A null or blank refreshed token throws, which sends loadUrl to its onFailure branch.
        if (token.isNullOrBlank()) {
            throw IllegalStateException("Auth token is not valid")
        }
    }

    fun loadUrl(isFreeTrial: Boolean) {
        viewModelScope.launch {
            runCatching {
                updateAuthToken()
                val url = remoteConfigsRepository.getString("premiumOnboardingUri")
                // Adds is_free_trial=true or is_free_trial=false after any query the configured
                // URL already has; a missing or blank config value yields null, which throws
                // below.
                val uriWithQueries = if (!url.isNullOrBlank()) {
                    Uri.parse(url).buildUpon()
                        .apply {
                            appendQueryParameter("is_free_trial", isFreeTrial.toString())
                        }.build()
                } else {
                    null
                }
                uriWithQueries ?: throw IllegalStateException("Premium onboarding uri is not valid")
            }.onSuccess { uriWithQueries ->
                val headers = headersProvider.getHeaders()

                _urlFlow.emit(uriWithQueries.toString() to headers)
            }.onFailure {
                Logger.e(it)
                // Collectors get null as the signal that no URL could be built.
                _urlFlow.emit(null)
                isLoadFinished = true
            }
        }
    }
}
