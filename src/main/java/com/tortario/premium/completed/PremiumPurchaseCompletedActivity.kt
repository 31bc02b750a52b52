/*
 * Hosts a web page shown after a premium purchase, with a progress indicator and an error view
 * with retry. The view model publishes a URL with headers through urlFlow, and the activity loads
 * it into the WebView; a null value shows the error view instead. A custom WebViewClient toggles
 * progress and error visibility and records load errors in the view model's isLoadFinished flag.
 * Back handling reads that flag to choose between closing the screen and forwarding a back event
 * to the page. A URL is requested from the view model on creation and again on retry when the
 * WebView has no URL yet.
 */
package com.tortario.premium.completed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.tortario.premium.databinding.ActvPremiumPurchaseCompletedBinding
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.core.properties.boolExtraDefault
import com.tortario.qanda.core.view.throttleSingleClick
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint(BaseWebViewActivity::class)
class PremiumPurchaseCompletedActivity : Hilt_PremiumPurchaseCompletedActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvPremiumPurchaseCompletedBinding.inflate(layoutInflater)
    }

    private val viewModel: PremiumPurchaseCompletedViewModel by viewModels()

    /**
     * Passed to viewModel.loadUrl at start and on retry; createIntent stores it under
     * "isFreeTrial".
     */
    private val isFreeTrial: Boolean by boolExtraDefault()

    override fun getWebView(): WebView = binding.webView

    override fun onBackPressed() {
        // After a load error leave normally; otherwise let the web page handle back navigation
        if (viewModel.isLoadFinished) {
            super.onBackPressed()
        } else {
            // Passes "navigation:back" with an empty JSON object to the page instead of finishing
            // the activity.
            binding.webView.setSessionItem("navigation:back", "{}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                // Each new page load clears the flag, so an error from a previous load does not
                // carry into this one.
                viewModel.isLoadFinished = false
                binding.progress.isVisible = true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The error view stays visible only if an error was recorded since this load
                // started.
                binding.error.root.isVisible = viewModel.isLoadFinished
                binding.progress.isVisible = false
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Failures of subresources such as images are ignored; only a main-frame failure
                // marks the load as failed.
                if (request?.isForMainFrame == true) {
                    viewModel.isLoadFinished = true
                    binding.error.root.isVisible = true
                }
                super.onReceivedError(view, request, error)
            }

            @Suppress("OverridingDeprecatedMember")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // This overload carries no request, so every error it reports counts as a page
                // failure.
                viewModel.isLoadFinished = true
                binding.error.root.isVisible = true
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        }
        // Exposes the interface to page scripts under the name QandaWebView.
        binding.webView.addJavascriptInterface(object : QandaWebViewInterface(binding.webView, this@PremiumPurchaseCompletedActivity) {}, "QandaWebView")
        binding.error.retryButton.throttleSingleClick {
            // With no URL loaded yet, as after a null from urlFlow, ask the view model again;
            // otherwise reload the current page.
            when (binding.webView.url.isNullOrBlank()) {
                true -> viewModel.loadUrl(isFreeTrial)
                false -> binding.webView.reload()
            }

            binding.progress.isVisible = true

        }
        // Collected in lifecycleScope, so collection stops when the activity is destroyed.
        viewModel.urlFlow
            .onEach { value ->
                if (value == null) {
                    binding.error.root.isVisible = true
                } else {
                    val (url, headers) = value
                    binding.webView.loadUrl(url, headers)
                }
            }
            .launchIn(lifecycleScope)
        viewModel.loadUrl(isFreeTrial)
    }

    companion object {
        /**
         * Builds the launch intent; the free-trial flag is its only extra.
         */
        fun createIntent(
            context: Context,
            isFreeTrial: Boolean,
        ): Intent {
            return Intent(context, PremiumPurchaseCompletedActivity::class.java).apply {
                putExtra("isFreeTrial", isFreeTrial)
            }
        }
    }
}
