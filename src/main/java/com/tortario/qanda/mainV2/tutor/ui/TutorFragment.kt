/*
 * Shows a web page for a tutor tab in a WebView. The view model supplies the URL, and the fragment
 * loads it with headers from the injected provider. A page-finished hook hides the loading view
 * and shows the error view when the client has flagged an error. A JavaScript bridge named
 * "QandaWebView" receives messages from the page, and a "playVideo" message opens the video in an
 * outside player. Back presses step through the WebView history before passing on to the activity,
 * and WebView state is saved and restored across recreation instead of being reloaded.
 */
package com.tortario.qanda.mainV2.tutor.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewFragment
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.baseapp.util.isFragmentInactive
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.databinding.FragmentTutorBinding
import com.tortario.qanda.domain.common.model.webview.WebViewData
import com.tortario.qanda.domain.common.model.webview.WebViewVideo
import com.tortario.qanda.log.screen.GnbTabScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.serialization.json.decodeFromJsonElement

@AndroidEntryPoint(BaseWebViewFragment::class)
class TutorFragment : Hilt_TutorFragment<FragmentTutorBinding>(FragmentTutorBinding::inflate) {

    override val screenName: ScreenName = GnbTabScreenName.TutorTabScreenName

    private val viewModel by viewModels<TutorViewModel>()

    @Inject
    lateinit var webViewHeadersProvider: QandaWebViewHeadersProvider

    /**
     * Writes the WebView history into the same bundle that onViewCreated later passes to
     * restoreState; this is skipped when isFragmentInactive returns true.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!isFragmentInactive()) {
            binding.webview.saveState(outState)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.webview.settings.apply {
            javaScriptCanOpenWindowsAutomatically = true
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = false
            displayZoomControls = false
        }

        binding.webview.webViewClient = object : QandaBaseWebViewClient(requireContext()) {
            override fun onPageFinished(view: WebView?, url: String?) {
                // This is the fragment's own visibility, so a load that finishes while the
                // fragment is hidden leaves the loading and error views as they were.
                if (isVisible) {
                    binding.loadingView.isGone = true
                    // Error view follows the client's isError flag for the load that just
                    // finished.
                    binding.error.root.isVisible = isError
                }
            }
        }
        binding.webview.addJavascriptInterface(
            object : QandaWebViewInterface(binding.webview, this) {
                override fun handleMessage(data: WebViewData?) {
                    super.handleMessage(data)
                    when (data?.name) {
                        "playVideo" -> {
                            val video: WebViewVideo =
                                getDefaultJson().decodeFromJsonElement(checkNotNull(data.parameters))
                            // A null videoUrl leaves the intent's data null; CLEAR_TASK together
                            // with NEW_TASK starts the handler in a fresh task.
                            startActivity(
                                Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(video.videoUrl?.toUri(), "video/*")
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                            )
                        }
                    }
                }
            },
            "QandaWebView",
        )
        // Shows the loading view and asks the view model for the URL again; the tutorTabUri
        // observer below then performs the actual load.
        binding.error.btnRetry.throttleSingleClick {
            binding.loadingView.isVisible = true
            viewModel.loadUrl()
        }
        // Bound to viewLifecycleOwner, so the callback is removed together with the fragment's
        // view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = {
                if (binding.webview.canGoBack()) {
                    binding.webview.goBack()
                } else {
                    // Disabled first so the dispatcher does not send this same back press straight
                    // back into this callback when the activity handles it.
                    isEnabled = false
                    activity?.onBackPressed()
                }
            },
        )
        // A blank value, such as "" or "  ", shows the error view without loading anything; any
        // other value is loaded with the provider's headers.
        viewModel.tutorTabUri.observe(viewLifecycleOwner) { url ->
            if (!url.isBlank()) {
                binding.webview.loadUrl(url, webViewHeadersProvider.getHeaders())
            } else {
                binding.error.root.isVisible = true
            }
        }
        // After recreation the saved history is restored instead of asking the view model for a
        // new URL.
        if (savedInstanceState != null) {
            binding.webview.restoreState(savedInstanceState)
        } else {
            viewModel.loadUrl()
        }
    }

    /**
     * Reports the current URL, or "" if the view model has not published one yet.
     */
    override val eventParams: Array<Pair<String, Any>>
        get() = arrayOf(
            "page_url" to viewModel.tutorTabUri.value.orEmpty(),
        )

    override val userProperties: Array<Pair<String, Any>>
        get() = arrayOf(
            "page_url" to viewModel.tutorTabUri.value.orEmpty(),
        )

    override fun getWebView(): WebView = binding.webview

    companion object
}
