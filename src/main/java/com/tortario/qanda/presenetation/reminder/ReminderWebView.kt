/*
 * Sets up the reminder WebView with JavaScript and DOM storage on, no caching, no mixed content
 * and no zoom controls.
 */
package com.tortario.qanda.presenetation.reminder

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import app.modules.base.ui.webview.BaseWebView

class ReminderWebView(context: Context, attrs: AttributeSet?) : BaseWebView(context, attrs, 0, 0) {
    @SuppressLint("SetJavaScriptEnabled")
    override fun setupWebView() {
        // Turns off debugging of WebView contents; this static setting applies across the whole
        // process, not only to this view.
        WebView.setWebContentsDebuggingEnabled(false)
        settings.apply {
            javaScriptCanOpenWindowsAutomatically = true
            javaScriptEnabled = true
            // Together with clearCache(true) below, each load fetches fresh content rather than a
            // stored copy.
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            setLoadWithOverviewMode(true)
            useWideViewPort = true
            setBuiltInZoomControls(false)
            setDisplayZoomControls(false)
        }
        clearCache(true)
    }
}
