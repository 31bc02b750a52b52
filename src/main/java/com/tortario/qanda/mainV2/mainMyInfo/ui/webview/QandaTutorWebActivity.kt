/*
 * Shows a web page in a WebView under a toolbar, where back steps through the page history before
 * closing the screen. createIntent stores the address as the "url" extra. onCreate sets the
 * content view, wires the toolbar icon to onBackPressed and passes the address to loadUrl. loadUrl
 * sets the injected client, turns off caching and loads the page with the current access token.
 */
package com.tortario.qanda.mainV2.mainMyInfo.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebSettings
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.webview.QandaAiWebViewClient
import com.tortario.qanda.baseapp.ui.webview.loadUrlWithAuth
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.databinding.WebTutorBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class QandaTutorWebActivity : Hilt_QandaTutorWebActivity() {

    companion object {
        /**
         * The Uri is saved as a string under "url", the key the url property reads back.
         */
        fun createIntent(context: Context, url: Uri): Intent =
            Intent(context, QandaTutorWebActivity::class.java)
                .putExtra("url", url.toString())
    }

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var aiWebViewClient: QandaAiWebViewClient

    /**
     * The binding is created on first use without locking, so it must only be touched from the
     * main thread.
     */
    val binding: WebTutorBinding by lazy(LazyThreadSafetyMode.NONE) {
        WebTutorBinding.inflate(layoutInflater)
    }

    // Read from the "url" extra of the launching intent
    val url: String? by stringExtraDefault()

    @SuppressLint("JavascriptInterface")
    fun loadUrl(url: String) {
        binding.webview.run {
            webViewClient = aiWebViewClient
            // Clearing the cache and then setting LOAD_NO_CACHE makes every load go to the
            // network.
            clearCache(true)
            settings.run {
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
            // The token is read at load time, so each call uses the newest one.
            loadUrlWithAuth(url, authTokenManager.getAccessToken())
        }
    }

    override fun onBackPressed() {
        // Back pops WebView history first and only leaves the screen when there is none.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.run {
            setNavigationIcon(R.drawable.system_back)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }

        // With no "url" extra nothing is loaded and the WebView stays blank.
        url?.let(::loadUrl)
    }
}
