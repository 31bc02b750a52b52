/*
 * Shows the page named by the "url" intent extra in a WebView, loading it with the user's access
 * token. On create, the toolbar back button is set up, then a lifecycle coroutine refreshes the
 * token on the IO dispatcher if the user is logged in, and only afterwards loads the page. Any
 * failure in either step is swallowed by runCatching. Back presses walk the WebView history before
 * closing the activity.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainMyInfo.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebSettings
import androidx.lifecycle.lifecycleScope
import auth.AuthTokenManager
import com.tortario.qanda.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityQandaTutorWebBinding
import extensions.intentExtra
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import webclient.BaseWebViewClient
import webview.loadUrlWithToken

@AndroidEntryPoint
class QandaTutorWebActivity : Hilt_QandaTutorWebActivity() {

    private val binding: ActivityQandaTutorWebBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityQandaTutorWebBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    private val url: String? by intentExtra()

    companion object {
        fun createIntent(context: Context, url: Uri) =
            Intent(context, QandaTutorWebActivity::class.java).apply {
                putExtra("url", url.toString())
            }
    }

    @SuppressLint("JavascriptInterface")
    private fun initWebView(url: String) {
        loadUrlWithToken(binding.webview, url, authTokenManager.getAccessToken())
        with(binding.webview) {
            webViewClient = BaseWebViewClient(this@QandaTutorWebActivity) {}
            // Drops cached content and bypasses the cache for later loads, so every visit fetches
            // fresh pages.
            this.clearCache(true)
            this.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }
    }

    override fun onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.system_back)
            // Routes through onBackPressed, so the toolbar arrow also steps back through web
            // history first.
            setNavigationOnClickListener { onBackPressed() }
        }
        lifecycleScope.launch {
            runCatching {
                if (authTokenManager.isLoggedIn()) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(needTokenForWebView = true)
                    }
                }
            }
            // Runs only after the refresh block ends, so the token read in initWebView follows any
            // refresh; it still runs when the refresh threw.
            runCatching {
                url?.let { initWebView(it) }
            }
        }
    }
}
