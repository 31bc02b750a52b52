/*
 * Configures the premium WebView the same way as the parent payment view. The base settings come
 * first, then JavaScript, DOM storage, no-cache loading, mixed content compatibility, a wide
 * viewport with overview fit and no zoom controls, and finally a full cache clear.
 */
package com.tortario.premium

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import com.tortario.qanda.baseapp.ui.webview.QandaWebView

class QandaPremiumWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : QandaWebView(context, attrs, defStyleAttr, defStyleRes) {

    @SuppressLint("SetJavaScriptEnabled")
    override fun initSettings() {
        // Called before the overrides so they take precedence over the base defaults.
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
        // Clears both memory and disk cache once the settings are applied.
        clearCache(true)
    }


}
