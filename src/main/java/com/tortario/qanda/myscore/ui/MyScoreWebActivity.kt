package com.tortario.qanda.myscore.ui

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.baseapp.ui.webview.loadUrlWithAuth
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.databinding.ActivityMyScoreWebBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The my-score web page (my tab's "MyScore" row, shown when the profile has myScoreEnabled). The
 * page is the web app's "myscore" path, loaded with the user's access token; "entry_point" tells
 * the page which screen opened it. Written from its callers (MainMyPageFragment, the shared click
 * listener's retry case).
 */
@AndroidEntryPoint(BaseWebViewActivity::class)
class MyScoreWebActivity : Hilt_MyScoreWebActivity() {

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    lateinit var binding: ActivityMyScoreWebBinding

    /**
     * Set when the page failed to load; the error view's retry reloads the page once per failure.
     */
    var isReloadPending: Boolean = false

    override fun getWebView(): WebView = binding.webView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_score_web)

        binding.webView.webViewClient = object : QandaBaseWebViewClient(this) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.isVisible = false
                // A later clean load hides the error view again.
                isReloadPending = isError
                binding.layoutError.root.isVisible = isError
            }
        }
        binding.webView.addJavascriptInterface(object : QandaWebViewInterface(binding.webView, this@MyScoreWebActivity) {}, "QandaWebView")
        binding.layoutError.retryButton.setOnClickListener {
            // The flag is cleared before the reload, so repeated taps reload only once per
            // pending request.
            if (isReloadPending) {
                isReloadPending = false
                binding.webView.reload()
            }
        }

        val url = Uri.parse(localStore.qandaWebUrl).buildUpon()
            .appendPath("myscore")
            .appendQueryParameter("entry_point", intent.getStringExtra("entry_point").orEmpty())
            .build()
            .toString()
        lifecycleScope.launch {
            // A failed token refresh still loads the page, without a fresh token.
            runCatching {
                if (authTokenManager.isTokenExpiring()) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(forceRefresh = true)
                    }
                }
            }.onFailure { Timber.e(it) }
            binding.webView.loadUrlWithAuth(url, authTokenManager.getAccessToken())
        }
    }

    override fun onBackPressed() {
        // Back steps through the page history first and leaves the screen when there is none.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
