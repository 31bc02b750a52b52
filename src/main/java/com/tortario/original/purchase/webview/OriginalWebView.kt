/*
 * Extends the QandaWebView base with extra settings: JavaScript, window opening and DOM storage
 * are on, mixed content is blocked, and pages fit the screen width with no zoom buttons.
 */
package com.tortario.original.purchase.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import com.tortario.qanda.baseapp.ui.webview.QandaWebView

class OriginalWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : QandaWebView(context, attrs, defStyleAttr, defStyleRes) {

    @SuppressLint("SetJavaScriptEnabled")
    override fun initWebSettings() {
        // The base settings are applied first, so the lines below win wherever the two overlap.
        super.initWebSettings()
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.javaScriptEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.domStorageEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        // Along with LOAD_NO_CACHE, this also deletes cached files already on disk, so pages are
        // fetched from the network.
        clearCache(true)
    }

}
