package com.tortario.qanda.presenetation.qandaCameraV3

import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.baseapp.R as BaseR
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.baseapp.domain.usecase.camera.GetSampleQuestionImagesUseCase
import com.tortario.domain.entity.ConfigType
import com.tortario.domain.repository.ConfigRepository
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ActivityQandaCameraInfoBinding
import com.tortario.qanda.presenetation.cropV2.CropActivityV2
import com.tortario.qanda.presenetation.englishTranslateV3.EnglishTranslationActivity
import timber.log.Timber
import javax.inject.Inject

@DeepLink
class QandaCameraHelpActivity : BaseActivityV3() {
    @Inject
    lateinit var getSampleQuestionImagesUseCase: GetSampleQuestionImagesUseCase
    @Inject
    lateinit var configRepository: ConfigRepository

    private lateinit var binding: ActivityQandaCameraInfoBinding

    /**
     * While true, every URL load in the WebView is cancelled, so repeated taps cannot start
     * parallel fetches or navigate away mid-fetch.
     */
    private var isDeepLinkHandling: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qanda_camera_info)
        BaseR.style.addAction(this, "help", "action", "view")
        setupToolbar(binding.toolbar)

        // Defaults to 1 when the launching intent carries no mode, and is forwarded unchanged to
        // the web page.
        val mode = intent.getIntExtra("mode", 1)

        BaseR.style.setScreenName(this, "help_page", null)
        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        // The tutorial page is always fetched from the network, never from the WebView cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.webViewClient = object : WebViewClient()  {
            // qandadir:// links are handled in code instead of by the WebView
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Returning true cancels the load.
                if (isDeepLinkHandling) return true
                // A null request is also cancelled.
                request ?: return true
                val url = request.url.toString()
                val isDeepLinkUrl = url.startsWith("qandadir://")
                if (isDeepLinkUrl) {
                    handleDeepLinkUrl(this@QandaCameraHelpActivity, url)
                }

                // Other URLs fall through to the default WebViewClient behaviour, which loads them
                // in this WebView.
                return if (isDeepLinkUrl) true else super.shouldOverrideUrlLoading(view, request)
            }

            // Older platforms call only this String overload, so it repeats the same checks as the
            // request-based version.
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (isDeepLinkHandling) return true
                url ?: return true
                val isDeepLinkUrl = url.startsWith("qandadir://")
                if (isDeepLinkUrl) {
                    handleDeepLinkUrl(this@QandaCameraHelpActivity, url)
                }

                return if (isDeepLinkUrl) true else super.shouldOverrideUrlLoading(view, url)
            }

            // Sets the guard flag first, then passes 2 to the sample-image use case.
            fun handleDeepLinkUrl(activity: QandaCameraHelpActivity, url: String) {
                activity.isDeepLinkHandling = true
                activity.subscribeSingle(
                    activity.getSampleQuestionImagesUseCase.execute(2),
                    onSuccess = { images ->
                        val (qandaCameraMode, cameraMode) = when {
                            url.contains("search") -> QandaCameraMode.SEARCH to images.search
                            url.contains("formula") -> QandaCameraMode.FORMULA to images.calculator
                            url.contains("question") -> QandaCameraMode.QUESTION to images.question
                            url.contains("translation") -> QandaCameraMode.TRANSLATION to images.translator
                            else -> QandaCameraMode.SEARCH to images.search
                        }

                        val screenType = when (qandaCameraMode) {
                            QandaCameraMode.FORMULA -> "formula"
                            QandaCameraMode.SEARCH -> "search"
                            QandaCameraMode.QUESTION -> "question"
                            QandaCameraMode.TRANSLATION -> "translation"
                        }
                        BaseR.style.addActionPairs(
                            activity, "help",
                            "action" to "example_search_click", "mode" to screenType,
                        )

                        when (qandaCameraMode) {
                            QandaCameraMode.SEARCH -> {
                                // With no sample image nothing is opened, but the flag is still
                                // cleared so later taps work.
                                if (cameraMode != null) {
                                    val intent = CropActivityV2.newIntent(
                                        context = activity, mode = QandaCameraMode.SEARCH,
                                        cameraMode = cameraMode
                                    )
                                    activity.startActivity(intent)
                                }
                                activity.isDeepLinkHandling = false
                            }
                            QandaCameraMode.QUESTION -> {
                                // A missing sample or objectId yields question id 0 in the
                                // forwarded link.
                                BaseR.style.deepLink(activity, "qandadir://question/${cameraMode?.objectId ?: 0}")
                                activity.isDeepLinkHandling = false
                            }
                            QandaCameraMode.TRANSLATION -> {
                                val key = cameraMode?.imageKey
                                if (key != null) {
                                    val intent = Intent(activity, EnglishTranslationActivity::class.java).apply {
                                        // NEW_TASK plus CLEAR_TOP reuses an existing
                                        // EnglishTranslationActivity in the task, clearing the
                                        // activities above it, instead of stacking a new copy.
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        putExtra("image_key", key)
                                    }
                                    activity.startActivity(intent)
                                }
                                activity.isDeepLinkHandling = false
                            }
                            QandaCameraMode.FORMULA -> {
                                if (cameraMode != null) {
                                    val intent = CropActivityV2.newIntent(
                                        context = activity, mode = QandaCameraMode.FORMULA,
                                        cameraMode = cameraMode
                                    )
                                    activity.startActivity(intent)
                                }
                                activity.isDeepLinkHandling = false
                            }
                        }
                    },
                    onError = {
                        Timber.e(it)
                        activity.isDeepLinkHandling = false
                    }
                )
            }
        }

        // Each URL the config observable delivers reloads the page.
        subscribeObservableDefault(
            configRepository.getConfig(ConfigType.CAMERA_TUTORIAL_WEB_URL),
            { webUrl ->
                val url = "$webUrl?mode=$mode&locale=${localStore.locale}&version=5002"
                Timber.d("webUrl = $url")
                webView.loadUrl(url)
            }
        )
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        // The title is written to the binding's own title view after the base toolbar setup has
        // run.
        binding.toolbarTitle.text = getString(R.string.toolbar_help)
    }
}
