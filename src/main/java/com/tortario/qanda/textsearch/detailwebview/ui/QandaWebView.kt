/*
 * A WebView that sets itself up when it is built, turning on JavaScript, pop-up windows, storage,
 * zoom, mixed content and third-party cookies, and installing its own page and chrome clients.
 * Callers can later swap the page client for a notice client or attach a progress listener to the
 * chrome client.
 */
package com.tortario.qanda.textsearch.detailwebview.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import webclient.NoticeWebViewClient
import webclient.QandaWebChromeClient
import webclient.QandaWebViewClient
import webclient.WebViewProgressListener

class QandaWebView(
    context: Context,
    attrs: AttributeSet
) : WebView(context.wrapContext(), attrs) {

    private val chromeClient = QandaWebChromeClient()
    private lateinit var webViewClient: QandaWebViewClient

    init {
        // this.context is the wrapped context the view holds, not the constructor argument.
        webViewClient = QandaWebViewClient(this.context)
        setWebViewClient(webViewClient)
        setWebChromeClient(chromeClient)
        with(settings) {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            // With multiple windows on, window.open requests go to the chrome client instead of
            // loading in this view.
            setSupportMultipleWindows(true)
            loadWithOverviewMode = true
            useWideViewPort = true
            databaseEnabled = true
            domStorageEnabled = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    }

    fun setNoticeWebViewClient(
        contentClicked: (String) -> Unit
    ) {
        // This replaces the client set in init, but the webViewClient field still holds the old
        // one.
        setWebViewClient(NoticeWebViewClient(context, contentClicked))
    }

    fun setWebViewProgress(listener: WebViewProgressListener?) {
        chromeClient.setProgressListener(listener)
    }

    companion object {
        // On API 21 and 22 the view gets a context created from an empty configuration.
        private fun Context.wrapContext(): Context =
            if (Build.VERSION.SDK_INT in 21..22) {
                createConfigurationContext(Configuration())
            } else {
                this
            }
    }
}
