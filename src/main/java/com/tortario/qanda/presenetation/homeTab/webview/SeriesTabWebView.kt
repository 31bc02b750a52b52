/*
 * Sets up a WebView for the series tab with JavaScript, DOM storage and a wide viewport.
 * LOAD_NO_CACHE makes every load skip the cache and fetch from the network.
 */
package com.tortario.qanda.presenetation.homeTab.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import shared.app.common.ui.webview.BaseWebView

class SeriesTabWebView constructor(context: Context, attrs: AttributeSet?) :
    BaseWebView(context, attrs, 0) {
    public override fun initWebView() {
        with(settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
    }
}
