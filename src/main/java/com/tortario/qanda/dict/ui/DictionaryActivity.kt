/*
 * Shows a dictionary site in a WebView and passes progress, title, URL and loading state to
 * DictionaryViewModel for the bound layout. Page events from the chrome and web clients update the
 * view model as pages load. Navigation is limited to an allow-list of hosts checked in
 * isAllowedUri, and blocked links are not loaded. Back presses first walk the WebView history
 * before leaving the screen.
 */
package com.tortario.qanda.dict.ui

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.viewModels
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient as BaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebChromeClient as BaseWebChromeClient
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.qanda.databinding.ActvDictWebviewBinding
import logging.Logger
import webclient.WebViewProgressListener

@AppDirDeepLink
class DictionaryActivity : BaseMVVMActivity<ActvDictWebviewBinding, DictionaryViewModel>() {
    override val layoutResId = R.layout.actv_dict_webview

    override val viewModel: DictionaryViewModel by viewModels()

    /**
     * Back steps through pages visited inside the WebView, and the activity closes only once there
     * is no earlier page.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // The keyboard is hidden before finishing so it does not stay on screen after the activity
        // closes.
        binding.closeButton.setOnClickListener {
            hideKeyboard()
            finish()
        }
        binding.webView.setWebViewProgress(object : WebViewProgressListener {
            override fun onProgressChanged(progress: Int) {
                viewModel.setProgress(progress)
            }
        })
        binding.webView.setWebChromeClient(object : BaseWebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                viewModel.setTitle(title)
            }
        })
        // Both shouldOverrideUrlLoading overloads are kept because older Android versions call
        // only the String one. An allowed address is left to the base client, which loads http(s)
        // pages in place.
        binding.webView.setWebViewClient(object : BaseWebViewClient(this) {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                viewModel.setLoading(true)
            }

            // The URL is taken here, once loading ends, so it reflects redirects rather than the
            // link that was first requested.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                viewModel.setUrl(url)
                viewModel.setLoading(false)
            }

            // Loading is cleared on an error as well, so the progress state does not stay on after
            // a failed load.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                viewModel.setLoading(false)
            }

            // Returning true cancels the navigation, so a null request or an address outside the
            // allow-list is dropped without loading.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val interceptRequest = when {
                    request == null -> true
                    !isAllowedUri(request.url) -> true
                    else -> super.shouldOverrideUrlLoading(view, request)
                }
                return interceptRequest
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val interceptRequest = when {
                    url == null -> true
                    !isAllowedUri(Uri.parse(url)) -> true
                    else -> super.shouldOverrideUrlLoading(view, url)
                }
                return interceptRequest
            }
        })
        // The title and URL are set before any page finishes, so the screen shows something at
        // once; onReceivedTitle and onPageFinished replace them later.
        binding.webView.loadUrl("https://dict.naver.com/")
        viewModel.setTitle(getString(R.string.submenu_dictionary))
        viewModel.setUrl("https://dict.naver.com/")
    }

    private fun isAllowedUri(uri: Uri): Boolean {
        // A URI with no host counts as allowed and is passed on to the base client.
        val host = uri.host ?: return true
        val url = uri.toString()
        Logger.log(url)
        // endsWith also matches subdomains, so a host such as en.dict.naver.com passes the
        // dict.naver.com rule.
        return when {
            host.endsWith("terms.naver.com") -> true
            host.endsWith("dict.naver.com") -> true
            host.endsWith("papago.naver.com") -> true
            host.endsWith("dic.naver.com") -> true
            //NOTE: locality(m_ldic) 일때만 인터셉트를 방지하고, 다른 locality 는 이렇게 처리하지 않음
            host.endsWith("m.search.naver.com") && url.contains("m_ldic") -> true
            else -> false
        }.also {
            // Each check also sets the loading flag: true for an allowed link, which is about to
            // load, and false for a blocked one, which will start no page.
            if (it) {
                viewModel.setLoading(true)
            } else {
                viewModel.setLoading(false)
            }
        }
    }

    companion object
}
