/*
 * Sets up a WebView for parent payment pages, starting from the base class settings. It turns on
 * JavaScript with automatic window opening, DOM storage and mixed content in compatibility mode,
 * and forces every load to skip the cache. It also fits pages to a wide viewport with no zoom
 * controls, then clears any cache already held.
 */
package com.tortario.premium

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewConfiguration
import android.webkit.WebSettings
import com.tortario.qanda.baseapp.ui.webview.QandaWebView

class QandaParentPaymentWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : QandaWebView(context, attrs, defStyleAttr, defStyleRes) {

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    @SuppressLint("SetJavaScriptEnabled")
    override fun initSettings() {
        // Runs first so the values set below replace whatever the base class chose.
        super.initSettings()
        with(settings) {
            setJavaScriptCanOpenWindowsAutomatically(true)
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            // set viewport
            this.loadWithOverviewMode = true
            this.useWideViewPort = true

            // disable zooming
            builtInZoomControls = false
            displayZoomControls = false
        }
        // Passing true also removes the disk cache files, so nothing stored earlier is reused.
        clearCache(true)
    }
}
