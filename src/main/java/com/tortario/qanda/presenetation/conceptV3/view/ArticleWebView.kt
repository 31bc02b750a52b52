/*
 * A WebView for article pages that draws on a transparent background, runs JavaScript with DOM
 * storage, and exposes a WebViewInterface to page scripts, whose listener callers set through
 * setOnWebViewListener.
 */
package com.tortario.qanda.presenetation.conceptV3.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.core.qanda.presentation.concept.webview.OnWebViewListener
import app.core.qanda.presentation.concept.webview.WebViewInterface
import timber.log.Timber

class ArticleWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {

    lateinit var webViewInterface: WebViewInterface

    init {
        setBackgroundColor(android.graphics.Color.TRANSPARENT)
        settings.loadWithOverviewMode = true
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Makes sure the app cache directory exists; a failed creation is only logged and setup
        // carries on.
        var cacheDir = context.cacheDir
        if (!cacheDir.exists()) {
            Timber.d("directory does not exist")
            if (!cacheDir.mkdirs()) {
                Timber.d("directory creation failed")
            }
        }
        isFocusable = false
        isClickable = false
        isLongClickable = false
        settings.useWideViewPort = true
        webViewInterface = WebViewInterface()
        // Page scripts reach the interface under this global name; the field is assigned just
        // above, so setOnWebViewListener can use it at any time after construction.
        addJavascriptInterface(webViewInterface, "QalculatorInterface")
    }

    fun setOnWebViewListener(listener: OnWebViewListener) {
        webViewInterface.listener = listener
    }

    companion object {
        private val TAG = ArticleWebView::class.java.simpleName
    }
}
