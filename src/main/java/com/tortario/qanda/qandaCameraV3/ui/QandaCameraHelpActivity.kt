/*
 * Shows a help page in a WebView whose address comes from configuration, and turns taps on in-page
 * qandadir links into native sample flows. onCreate sets up the view, tracking and a
 * WebViewClient, then loads the page once the configured URL arrives. Intercepted qandadir links
 * go to handleDeepLinkUrl, which fetches sample question images and starts the crop, translation
 * or question flow for the mode named in the link. The handlingDeepLink flag is shared by the
 * client and that handler and stays set while the sample fetch is pending.
 */
package com.tortario.qanda.qandaCameraV3.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.setupToolbar
import com.tortario.qanda.cropV2.ui.CropActivityV2
import com.tortario.qanda.baseapp.model.QandaCameraMode
import com.tortario.qanda.domain.common.model.CameraMode
import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslationActivity
import databinding.QandaCameraHelpBinding
import tracking.FirebaseTracker
import config.ConfigRepository
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import usecase.SampleQuestionImagesUseCase
import logging.Logger
import deeplink.openDeepLink

/**
 * The activity can also be opened from a qandadir camera-help link; createIntent is the in-app
 * route and passes the mode as an Int extra.
 */
@DeepLink("qandadir://camera-help/{mode}")
class QandaCameraHelpActivity : Hilt_QandaCameraHelpActivity() {
    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    @Inject
    lateinit var getSampleQuestionImagesUseCase: SampleQuestionImagesUseCase

    /**
     * Unsynchronized lazy, first read on the main thread by setContentView in onCreate.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        QandaCameraHelpBinding.inflate(layoutInflater)
    }

    // While a sample deep link is being handled, all web navigation is blocked
    private var handlingDeepLink: Boolean = false

    companion object {
        fun createIntent(context: Context, mode: Int): Intent =
            Intent(context, QandaCameraHelpActivity::class.java).putExtra("mode", mode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.toolbar_help)
        setContentView(binding.root)
        setupToolbar(this, binding.toolbar)
        firebaseTracker.track("help", "action" to "view")
        // Without a mode extra the page is requested with mode 1.
        val mode: Int = intent.getIntExtra("mode", 1)
        screenTracker.setScreenName("help_page")
        val webView = binding.webView
        with(webView) {
            settings.javaScriptEnabled = true
            // LOAD_NO_CACHE makes each visit fetch the help page from the network instead of the
            // cache.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webViewClient = object : WebViewClient() {
                // Both overloads apply the same rules; the String one serves older API levels and
                // the WebResourceRequest one newer ones.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Returning true cancels the load, so taps during a pending sample fetch, and
                    // null URLs, do nothing.
                    if (handlingDeepLink) return true
                    if (url == null) return true
                    val isDeepLink = url.startsWith("qandadir://")
                    if (isDeepLink) {
                        handleDeepLinkUrl(url)
                    }
                    // Returning true for qandadir links keeps the WebView from loading a scheme it
                    // cannot handle; other URLs fall back to the default, which loads them in this
                    // WebView.
                    return isDeepLink || super.shouldOverrideUrlLoading(view, url)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    if (handlingDeepLink) return true
                    if (request == null) return true
                    val url = request.url.toString()
                    val isDeepLink = url.startsWith("qandadir://")
                    if (isDeepLink) {
                        handleDeepLinkUrl(url)
                    }
                    return isDeepLink || super.shouldOverrideUrlLoading(view, request)
                }
            }
        }

        // The page URL is built when the config value u arrives; for mode 2 and locale en it
        // becomes u?mode=2&locale=en&version=5120.
        subscribe(configRepository.getConfig(ConfigType.CAMERA_TUTORIAL_WEB_URL), { url ->
            val webUrl = "$url?mode=$mode&locale=" + localStore.locale + "&version=5120"
            Logger.log("webUrl = $webUrl")
            webView.loadUrl(webUrl)
        })
    }

    /**
     * The flag is set before the asynchronous fetch and cleared in both the success and the error
     * callback.
     */
    private fun handleDeepLinkUrl(url: String) {
        handlingDeepLink = true
        subscribe(
            getSampleQuestionImagesUseCase.execute(2),
            { sampleQuestionImages ->
                val (
                    sampleQuestionMode: QandaCameraMode, sampleQuestion: CameraMode?
                ) = when {
                    // Checks run in this order and match substrings anywhere in the URL, so a link
                    // containing both formula and search picks SEARCH; a link matching none also
                    // falls back to SEARCH.
                    url.contains("search") -> QandaCameraMode.SEARCH to sampleQuestionImages.search
                    url.contains("formula") -> QandaCameraMode.FORMULA to sampleQuestionImages.formula
                    url.contains("question") -> QandaCameraMode.QUESTION to sampleQuestionImages.question
                    url.contains("translation") -> QandaCameraMode.TRANSLATION to sampleQuestionImages.translation
                    else -> QandaCameraMode.SEARCH to sampleQuestionImages.search
                }
                // Tracks a fixed label for the chosen mode rather than the raw URL text.
                val sampleQuestionTypeString = when (sampleQuestionMode) {
                    QandaCameraMode.SEARCH -> "search"
                    QandaCameraMode.FORMULA -> "formula"
                    QandaCameraMode.QUESTION -> "question"
                    QandaCameraMode.TRANSLATION -> "translation"
                }
                firebaseTracker.track(
                    "help",
                    "action" to "example_search_click",
                    "mode" to sampleQuestionTypeString
                )
                when (sampleQuestionMode) {
                    // Search and formula samples open the crop screen; a null sample starts
                    // nothing, though the click was already tracked.
                    QandaCameraMode.SEARCH, QandaCameraMode.FORMULA -> {
                        if (sampleQuestion != null) {
                            startActivity(
                                CropActivityV2.createIntent(
                                    this,
                                    sampleQuestionMode,
                                    sampleQuestion
                                )
                            )
                        }
                    }

                    QandaCameraMode.TRANSLATION -> {
                        // Translation needs only the sample's image key and starts nothing without
                        // one.
                        val imageKey = sampleQuestion?.imageKey
                        if (imageKey != null) startActivity(EnglishTranslationActivity.createIntent(this, imageKey))
                    }

                    QandaCameraMode.QUESTION -> {
                        val questionId = sampleQuestion?.objectId ?: 0
                        openDeepLink(this, "qandadir://question/$questionId")
                    }
                }
                // Cleared after the next screen is started, so the page accepts links again when
                // the user returns.
                handlingDeepLink = false
            },
            {
                // On failure the error is logged and the flag cleared so a later tap can try
                // again.
                Logger.error(it)
                handlingDeepLink = false
            }
        )
    }
}
