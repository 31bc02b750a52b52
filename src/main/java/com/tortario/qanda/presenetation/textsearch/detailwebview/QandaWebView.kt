/*
 * A WebView that sets itself up for in-app pages. Its init installs a DetailWebViewClient and a
 * ChromeClient, then enables JavaScript with popup windows, wide-viewport overview layout,
 * database and DOM storage, pinch zoom with the on-screen buttons hidden, mixed-content
 * compatibility and third-party cookies. Callers can later replace the page client with a
 * NoticeWebViewClient or attach a progress holder to the chrome client.
 */
package com.tortario.qanda.presenetation.textsearch.detailwebview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

@SuppressLint("SetJavaScriptEnabled")
class QandaWebView(context: Context, attributeSet: AttributeSet?) : WebView(fixContext(context), attributeSet) {

    private lateinit var detailWebViewClient: DetailWebViewClient

    private var chromeClient: ChromeClient = ChromeClient()

    init {
        // Uses the view's own context, which is the one returned by fixContext, not the raw
        // constructor argument.
        detailWebViewClient = DetailWebViewClient(this.context)
        webViewClient = detailWebViewClient
        webChromeClient = chromeClient
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportMultipleWindows(true)
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    }

    fun setNoticeWebViewClient(contentClicked: (url: String) -> Unit) {
        // Replaces the page client, while detailWebViewClient still refers to the old one.
        webViewClient = NoticeWebViewClient(context, contentClicked)
    }

    fun setWebViewProgress(progressHolder: ChromeClientHolder) {
        // The same ChromeClient instance stays installed, so setting its holder redirects its
        // callbacks without reinstalling it.
        chromeClient.holder = progressHolder
    }

    companion object {
        private fun fixContext(context: Context): Context {
            // On API 22 and lower the context is rebuilt from an empty Configuration; newer
            // versions pass it through unchanged.
            return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) context.createConfigurationContext(Configuration()) else context
        }
    }
}
