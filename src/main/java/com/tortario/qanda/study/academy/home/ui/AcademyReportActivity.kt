/*
 * Shows a web page, passed in as a URL extra, inside a WebView that loads it with extra request
 * headers from the injected provider. A client subclass shows a progress view while a page loads.
 * When the page finishes, it shows either the WebView or the error view, depending on whether the
 * base client reports an error. The retry button reloads the page, which runs the same start and
 * finish callbacks again.
 */
package com.tortario.qanda.study.academy.home.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.setupActionBar
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebChromeClient
import com.tortario.qanda.core.view.onClick
import com.tortario.qanda.study.databinding.ActivityAcademyReportBinding
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class AcademyReportActivity : Hilt_AcademyReportActivity() {

    @Inject
    lateinit var headersProvider: QandaWebViewHeadersProvider

    /**
     * Inflated on first access in onCreate. It needs no lazy synchronization because it is only
     * touched from onCreate and WebView callbacks, which run on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAcademyReportBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupActionBar(binding.toolbar)
        binding.webview.webViewClient = object : QandaBaseWebViewClient(this) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.error.root.isVisible = hasError
                binding.webview.isGone = hasError
                binding.progress.isGone = true
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progress.isVisible = true
            }
        }
        binding.webview.webChromeClient = QandaWebChromeClient()
        val url = intent.getStringExtra(EXTRA_URL)
        // Without the extra nothing is loaded and no page callbacks fire.
        if (url != null) binding.webview.loadUrl(url, headersProvider.value)
        binding.error.btnRetry.onClick {
            binding.webview.reload()
        }
    }

    companion object {

        private const val EXTRA_URL = "url"
    }
}
