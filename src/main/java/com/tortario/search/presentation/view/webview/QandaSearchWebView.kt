/*
 * A search web view that extends QandaWebView and overrides initWebSettings. It turns on
 * JavaScript and DOM storage, fits pages to the screen width, hides zoom controls and bypasses the
 * cache.
 */
package com.tortario.search.presentation.view.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import com.tortario.qanda.baseapp.ui.webview.QandaWebView

class QandaSearchWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : QandaWebView(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {

    @SuppressLint("SetJavaScriptEnabled")
    override fun initWebSettings() {
        // The parent's settings are applied first, so the values below override them.
        super.initWebSettings()

        settings.apply {
            javaScriptCanOpenWindowsAutomatically = true
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = false
            displayZoomControls = false
        }
        // Also wipes the cache, including disk files, so no earlier content is reused.
        clearCache(true)
    }

}
