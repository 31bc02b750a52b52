/*
 * Shows a dictionary site in a WebView and keeps the view model's progress, title, url and
 * isLoading fields in step with what the page is doing. A chrome client sends progress and titles
 * to the view model. The web view client sets isLoading true when a page starts, sets it false
 * when the page finishes or fails, and records the finished URL. Every navigation request goes
 * through handleDictUrl, which allows only the listed host suffixes and also writes isLoading. The
 * back button walks the WebView history before it closes the activity.
 */
package com.tortario.qanda.presenetation.dict

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.ViewModelLazy
import com.tortario.baseapp.baseV3.BaseMVVMActivity
import com.tortario.baseapp.tools.AppDirDeepLink
import com.tortario.qanda.R
import com.tortario.qanda.databinding.DictWebviewBinding
import com.tortario.qanda.ui.dictionary.DictionaryClickListener
import com.tortario.qanda.ui.dictionary.DictionaryViewModel
import com.tortario.qanda.ui.web.client.ChromeClient
import com.tortario.qanda.ui.web.client.ChromeClientHolder
import com.tortario.qanda.ui.web.client.DetailWebViewClient
import timber.log.Timber

@AppDirDeepLink
class DictionaryActivity : BaseMVVMActivity<DictWebviewBinding, DictionaryViewModel>() {

    override val layoutId = R.layout.actv_dict_webview

    /**
     * The view model is created lazily from this activity's store and factory, so it is first
     * built when onCreate reads it.
     */
    override val viewModel: DictionaryViewModel by ViewModelLazy(
        DictionaryViewModel::class,
        { viewModelStore },
        { viewModelFactory }
    )

    override fun onBackPressed() {
        // The activity closes only when the WebView has no earlier page left to return to.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is handed to the binding before the listeners start writing to it.
        binding.viewModel = viewModel

        binding.close.setOnClickListener(DictionaryClickListener(this))

        // Each progress step, from 0 to 100, goes straight into viewModel.progress.
        binding.webview.setWebViewProgress(object : ChromeClientHolder {
            override fun onProgressChanged(progress: Int) {
                viewModel.progress.value = progress
            }
        })
        binding.webview.setWebChromeClient(object : ChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A page's own title replaces the default title that onCreate sets.
                viewModel.title.value = title
            }
        })
        binding.webview.webViewClient = object : DetailWebViewClient(this@DictionaryActivity) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The url field is updated only when a page finishes, not when it starts.
                viewModel.url.value = url
                viewModel.isLoading = false
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError,
            ) {
                super.onReceivedError(view, request, error)
                // A failed load also clears isLoading, so the loading state does not stay on after
                // an error.
                viewModel.isLoading = false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // handleDictUrl has already set isLoading true for an allowed link, and this line
                // covers pages that start without passing through it.
                viewModel.isLoading = true
            }

            // Loads allowed dictionary pages in place; everything else is overridden
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                // For an allowed URL, returns the base client's result, so the WebView loads the
                // page in place unless the base client already handled it. A null request is always
                // blocked. Because of short-circuiting, the base client is never consulted for a
                // disallowed URL.
                return request?.let {
                    if (it.url.handleDictUrl(this@DictionaryActivity)) {
                        super.shouldOverrideUrlLoading(view, request)
                    } else true
                } ?: true
            }

            @Suppress("deprecation", "OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return url?.let {
                    if (Uri.parse(it).handleDictUrl(this@DictionaryActivity)) {
                        super.shouldOverrideUrlLoading(view, it)
                    } else true
                } ?: true
            }
        }

        // The title starts as a string resource and the url as the start address, until the first
        // onReceivedTitle and onPageFinished replace them.
        binding.webview.loadUrl("https://dict.naver.com/")
        viewModel.title.value = getString(R.string.submenu_dictionary)
        viewModel.url.value = "https://dict.naver.com/"
    }

    companion object {

        const val DEFAULT_FLAG = 0

        /**
         * Hosts are matched by suffix, so any host ending in one of these names passes. A URI
         * with no host returns true without touching isLoading.
         */
        private fun Uri.handleDictUrl(activity: DictionaryActivity): Boolean {
            val host = host ?: return true
            val url = toString()
            Timber.d(url)
            // For example, the host "en.dict.naver.com" ends with "dict.naver.com" and is allowed.
            // A search-host URL passes only if it contains "m_ldic", and any other URL on that
            // host is blocked.
            val isAllowed = when {
                host.endsWith("terms.naver.com") ||
                    host.endsWith("dict.naver.com") ||
                    host.endsWith("papago.naver.com") ||
                    host.endsWith("dic.naver.com") -> true
                host.endsWith("m.search.naver.com") && url.contains("m_ldic") -> true
                else -> false
            }
            // A blocked link sets isLoading to false because no page will start. An allowed link
            // sets it to true before onPageStarted runs.
            activity.viewModel.isLoading = isAllowed
            return isAllowed
        }
    }
}
