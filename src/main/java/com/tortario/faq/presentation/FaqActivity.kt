/*
 * Shows a web FAQ page in a WebView and bridges its buttons back to native screens. onCreate turns
 * the optional "faqId" and "categoryId" extras into path segments, then in a coroutine refreshes
 * the access token if one exists, reads the landing URL from config and passes the composed URL to
 * loadWebView. loadWebView sets the client, turns off caching, loads the page with the token and
 * attaches a JavaScript bridge whose callbacks open the report screen or close this activity. Back
 * presses step through WebView history before leaving.
 */
package com.tortario.faq.presentation

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.webview.QandaAiWebViewClient
import com.tortario.qanda.baseapp.ui.webview.loadUrlWithAuth
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.config.repository.ConfigRepository
import com.tortario.report.presentation.ReportActivity
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.setting.databinding.ActivityFaqBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.LazyThreadSafetyMode
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class FaqActivity : Hilt_FaqActivity() {
    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var qandaAiWebViewClient: QandaAiWebViewClient

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    /**
     * Inflated without synchronization on first access, so it must only be touched from the main
     * thread.
     */
    private val binding: ActivityFaqBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFaqBinding.inflate(layoutInflater)
    }

    @SuppressLint("JavascriptInterface")
    private fun loadWebView(webUrl: String) {
        Timber.d("webUrl = $webUrl")
        binding.faqWebview.webViewClient = qandaAiWebViewClient
        // Clearing the cache including disk files and using LOAD_NO_CACHE makes each load fetch
        // fresh content from the network.
        binding.faqWebview.apply {
            clearCache(true)
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }
        // Runs after the forced refresh in onCreate, so it reads the refreshed token when that
        // refresh succeeded.
        binding.faqWebview.loadUrlWithAuth(
            webUrl,
            authTokenManager.getAccessToken()
        )
        val javascriptFaqInterface = FaqJavascriptInterface()
        javascriptFaqInterface.setListener(object : FaqListener {
            override fun askQuestion() {
                startActivity(Intent(this@FaqActivity, ReportActivity::class.java))
                // Finishing here means Back from the report screen does not return to this FAQ
                // page.
                finish()
            }

            override fun handleBack() {
                finish()
            }
        })
        // The page calls the bridge through the global name "WebFAQInterface".
        binding.faqWebview.addJavascriptInterface(javascriptFaqInterface, "WebFAQInterface")
    }

    override fun onBackPressed() {
        if (binding.faqWebview.canGoBack()) {
            binding.faqWebview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val faqId = intent.getStringExtra("faqId")
        // For example, faqId "12" gives "faq/12/".
        val faqPath = if (faqId != null) "faq/$faqId/" else null
        val categoryId = intent.getStringExtra("categoryId")
        val categoryPath = if (categoryId != null) "faq-category/$categoryId/" else null
        lifecycleScope.launch {
            // Any failure while preparing the page is ignored
            runCatching {
                // A refresh is tried only for a signed-in user; if it fails, the page still loads
                // with the current token.
                if (authTokenManager.getAccessToken() != null) {
                    runCatching {
                        withContext(Dispatchers.IO) { authTokenManager.refreshToken(forceRefresh = true) }
                    }.onFailure { Timber.e(it) }
                }
                // A config failure is logged here, and the page loads only when a URL is found.
                runCatching {
                    configRepository.getConfigValue(ConfigType.QANDA_FAQ_WEB_LANDING_URL)
                }.onFailure { Timber.e(it) }.getOrNull()?.let {
                    // The category path wins over the FAQ path; with base B and categoryId "3"
                    // this loads "B/faq-category/3/?app_id=<package>&service_locale=<locale>", and
                    // with neither extra it loads "B/?app_id=…".
                    loadWebView("$it/${categoryPath ?: faqPath ?: ""}?app_id=${packageName}&service_locale=${localStore.locale}")
                }
            }
        }
    }
}
