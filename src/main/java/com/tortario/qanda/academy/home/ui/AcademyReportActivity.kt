/*
 * Hosts a WebView that loads the URL passed in the launching intent, sending the headers from
 * headersProvider. A custom client shows the progress bar while a page loads. When the page
 * finishes, the client shows either the page or the error view, according to the base client's
 * isError. It then reads a flags string from configRepository and, if the string is non-empty,
 * writes it into the page's localStorage and reloads so the page can read it.
 */
package com.tortario.qanda.academy.home.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.academy.databinding.ActivityAcademyReportBinding
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.setupToolbar
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebChromeClient
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.config.repository.ConfigRepository
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class AcademyReportActivity: Hilt_AcademyReportActivity() {

    @Inject
    internal lateinit var headersProvider: QandaWebViewHeadersProvider

    @Inject
    internal lateinit var configRepository: ConfigRepository

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAcademyReportBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar(binding.toolbar)

        binding.webview.webViewClient = object : QandaBaseWebViewClient(this) {
            // This flag is set before the reload, so the reload's own onPageFinished skips the
            // store-and-reload step instead of reloading again.
            private var clientFlagsStored = false

            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
                super.onPageFinished(view, url)
                with(binding){
                    error.root.isVisible = isError
                    webview.isGone = isError
                    // The bar is hidden on every finish, whether or not the page loaded
                    // successfully.
                    progress.isVisible = false
                    lifecycleScope.launchCoroutine {
                        val flags =
                            configRepository.getConfigValue(ConfigType.WEBVIEW_CLIENT_FLAGS) as String
                        if (flags.isNotEmpty() && !clientFlagsStored) {
                            clientFlagsStored = true
                            // The flags are wrapped in square brackets, so a config value a,b is
                            // stored under the key as [a,b].
                            webview.evaluateJavascript(
                                "window.localStorage.setItem('$WEBVIEW_CLIENT_FLAGS_KEY', '[$flags]')",
                                null
                            )
                            webview.reload()
                        }
                    }
                }
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                binding.progress.isVisible = true
            }
        }

        binding.webview.webChromeClient = QandaWebChromeClient()

        // Without a url extra, nothing is loaded.
        intent.getStringExtra(EXTRA_URL)
            ?.let { url ->
                binding.webview.loadUrl(
                    url,
                    headersProvider.getHeaders()
                )
            }

        // Retry reloads the WebView's current page; onPageStarted then shows the progress bar
        // again.
        binding.error.btnRetry.throttleSingleClick {
            binding.webview.reload()
        }
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val WEBVIEW_CLIENT_FLAGS_KEY ="webview-client-flags"
    }

}
