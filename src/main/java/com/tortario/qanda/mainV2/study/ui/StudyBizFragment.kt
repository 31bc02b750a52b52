/*
 * Shows the study tab's web page in a WebView and connects it to native video playback and back
 * navigation. onViewCreated sets everything up in order: WebView settings, a client that hides the
 * loading view, a script bridge, a back callback, and then the page load. The page URL comes once
 * from StudyBizTabViewModel and is also used for logging. The load runs in a coroutine that
 * refreshes an expiring auth token before loadUrl sends the provider's headers.
 */
package com.tortario.qanda.mainV2.study.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewEvent
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.databinding.FragmentStudyBizBinding
import com.tortario.qanda.domain.common.model.webview.WebViewData
import com.tortario.qanda.domain.common.model.webview.WebViewVideo
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.screen.StudyWebScreenName
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.decodeFromJsonElement

@AndroidEntryPoint(BaseFragment::class)
class StudyBizFragment : Hilt_StudyBizFragment<FragmentStudyBizBinding>(
    FragmentStudyBizBinding::inflate
) {

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var qandaWebViewHeadersProvider: QandaWebViewHeadersProvider

    private val viewModel by viewModels<StudyBizTabViewModel>()

    override val screenName: ScreenName = StudyWebScreenName

    /**
     * This getter runs again on each read. The view model's URL is fixed when it is built, so each
     * read gives the same pair.
     */
    override val eventParams: Array<out Pair<String, Any?>> get() = arrayOf("page_url" to viewModel.getPageUrl())

    /**
     * These are the same pair as eventParams, but typed non-null, which getPageUrl's String result
     * allows.
     */
    fun getLogParams(): Array<Pair<String, Any>> = arrayOf("page_url" to viewModel.getPageUrl())

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.web.settings) {
            javaScriptCanOpenWindowsAutomatically = true
            // JavaScript must be on for the page to call the QandaWebView bridge registered below.
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = false
            displayZoomControls = false
        }

        binding.web.webViewClient = object : QandaBaseWebViewClient(requireContext().applicationContext) {
            override fun onPageFinished(view: WebView?, url: String?) {
                // The loading view is hidden only while the fragment is visible. Nothing here
                // shows it again, so later page loads do not show it.
                if (isVisible) {
                    binding.loadingView.isGone = true
                }
            }
        }

        // The event callback drops every event. Only handleMessage adds behaviour, and page
        // scripts reach it under the name QandaWebView.
        binding.web.addJavascriptInterface(object : QandaWebViewInterface(binding.web, object : QandaWebViewEvent { override fun onEvent(eventName: String) = Unit }) {
            override fun handleMessage(data: WebViewData?) {
                super.handleMessage(data)
                if (data != null && data.name == "playVideo") {
                    // A playVideo message without parameters throws from checkNotNull. Parameters
                    // that do not match WebViewVideo make the decode throw.
                    val video = getDefaultJson().decodeFromJsonElement<WebViewVideo>(checkNotNull(data.parameters))
                    // A null videoUrl leaves the intent with a type but no data URI.
                    val url = video.videoUrl?.toUri()
                    startActivity(
                        Intent(Intent.ACTION_VIEW)
                            .setDataAndType(url, "video/*")
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }
        }, "QandaWebView")

        // The callback is tied to the view's lifecycle, so it goes away with the view. At the
        // first page it disables itself before re-sending back to the activity. Otherwise
        // onBackPressed would route straight back into this callback, and once disabled it stays
        // off for this view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (binding.web.canGoBack()) {
                binding.web.goBack()
            } else {
                isEnabled = false
                activity?.onBackPressed()
            }
        }

        val pageUrl = viewModel.getPageUrl()
        lifecycleScope.launchCoroutine {
            // Any failure in the refresh or load is caught here; the page is then not loaded and
            // the loading view is hidden.
            runCatching {
                // Refresh the token first so the page gets valid auth headers
                if (authTokenManager.isTokenExpiring()) {
                    // withContext returns to the launching dispatcher, so loadUrl runs only after
                    // the refresh has finished.
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(forceRefresh = true)
                    }
                }
                // Extra headers passed to loadUrl go only with this main page request, not with
                // later navigations.
                binding.web.loadUrl(pageUrl, qandaWebViewHeadersProvider.getHeaders())
            }.onFailure {
                if (view != null) {
                    binding.loadingView.isGone = true
                }
            }
        }
    }
}
