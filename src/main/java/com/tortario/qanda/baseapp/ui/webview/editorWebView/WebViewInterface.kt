/*
 * JavaScript bridge object that forwards the page's ready() call to an optional listener.
 */
package com.tortario.qanda.baseapp.ui.webview.editorWebView

import android.webkit.JavascriptInterface

open class WebViewInterface {

    var listener: OnWebViewListener? = null

    @JavascriptInterface
    fun ready() {
        // Does nothing when no listener is set.
        listener?.onReady()
    }
}
