/*
 * Web view client for AI pages that reports page start and finish to optional callbacks and
 * recovers from expired sessions. The callbacks run on the web view's lifecycle scope, so they are
 * skipped when the view has no lifecycle owner. When an AI host's main frame returns 401, loading
 * stops, the token is force-refreshed on the IO dispatcher and the same URL is reloaded with the
 * new token if the view is still attached.
 */
package com.tortario.qanda.baseapp.ui.webview

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.account.AuthTokenManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

open class QandaAiWebViewClient @Inject constructor(
    @ApplicationContext private val context: Context,
    private val authTokenManager: AuthTokenManager,
) : QandaBaseWebViewClient(context) {

    override val logTag = "QandaAiWebViewClient"

    var onPageStartedCallback: (() -> Unit)? = null
    var onLoadingChanged: ((Boolean) -> Unit)? = null
    /**
     * Incremented for each handled 401 and compared against 10 in onReceivedHttpError.
     */
    var unauthorizedRetryCount = 0

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        view?.let { webView ->
            webView.findViewTreeLifecycleOwner()?.lifecycleScope?.launchCoroutine {
                // Passes the base client's isError flag once the page finishes.
                onLoadingChanged?.invoke(isError)
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        view?.let { webView ->
            webView.findViewTreeLifecycleOwner()?.lifecycleScope?.launchCoroutine {
                onPageStartedCallback?.invoke()
            }
        }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        val isAiHost = isHostOrSubdomain(request.url.host, "qanda.ai")
                || isHostOrSubdomain(request.url.host, "qanda-ai.dev")

        // On 401 from an AI host, refresh the token and reload with the new authorization (up to 10 times).
        if (isAiHost && request.isForMainFrame && errorResponse.statusCode == 401 && unauthorizedRetryCount < 10) {
            Timber.tag(logTag)
            Timber.d("Unauthorized: ${request.url}")

            // Stops the current load before the refresh-and-reload begins.
            view.stopLoading()

            val lifecycleOwner = view.findViewTreeLifecycleOwner()
            if (lifecycleOwner != null) {
                lifecycleOwner.lifecycleScope.launchCoroutine {
                    runCatching {
                        withContext(Dispatchers.IO) { authTokenManager.refreshToken(forceRefresh = true) }

                        // The view may have been detached during the refresh, in which case the
                        // reload is skipped; any error thrown by the refresh or reload is only
                        // logged.
                        if (view.isAttachedToWindow) {
                            val authToken = authTokenManager.getAccessToken()
                            view.loadUrlWithAuth(request.url.toString(), authToken)
                        }
                    }.onFailure { Timber.e(it) }
                }
            } else {
                Timber.w("LifecycleOwner not found")
            }

            // Counted even when no lifecycle owner was found and no reload happened.
            unauthorizedRetryCount += 1
        }
    }

    /**
     * Matches the domain itself or any subdomain, case-insensitively: api.qanda.ai matches
     * qanda.ai, but notqanda.ai does not because the suffix must be ".qanda.ai".
     */
    private fun isHostOrSubdomain(host: String?, domain: String): Boolean =
        host != null && (host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true))
}
