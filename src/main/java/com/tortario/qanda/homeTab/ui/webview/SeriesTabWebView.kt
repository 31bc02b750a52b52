/*
 * Configures a WebView for the series tab with JavaScript, DOM storage and wide-viewport overview
 * layout, and with LOAD_NO_CACHE, so loads go to the network instead of the cache; it has no
 * version check, client or bridge.
 */
package com.tortario.qanda.homeTab.ui.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import com.tortario.qanda.baseapp.ui.webview.QandaWebView

class SeriesTabWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
): QandaWebView(context, attrs, defStyleAttr, defStyleRes) {

    override fun initWebSettings() {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }
}
