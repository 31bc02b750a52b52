/*
 * Configures a WebView subclass when the base class calls disableWebContentsDebugging. After the
 * base behavior, it enables JavaScript and DOM storage, disables caching, allows mixed content in
 * compatibility mode, and fits pages to a wide viewport.
 */
package com.tortario.qanda.presenetation.pairing

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import com.tortario.baseapp.view.webview.QandaWebView

class QandaPairingWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : QandaWebView(context, attrs, defStyleAttr, defStyleRes) {

    @SuppressLint("SetJavaScriptEnabled")
    override fun disableWebContentsDebugging() {
        super.disableWebContentsDebugging()
        settings.apply {
            javaScriptCanOpenWindowsAutomatically = true
            javaScriptEnabled = true
            // Together with clearCache below, this makes every load fetch fresh content, and
            // clearCache(true) also deletes disk-cached files.
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            loadWithOverviewMode = true
            useWideViewPort = true
            // Both zoom controls are off, so pages cannot be pinch-zoomed or show zoom buttons.
            builtInZoomControls = false
            displayZoomControls = false
        }
        clearCache(true)
    }
}
