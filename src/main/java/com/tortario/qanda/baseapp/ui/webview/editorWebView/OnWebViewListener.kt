/*
 * Callback interface that WebViewInterface invokes when page script calls ready().
 */
package com.tortario.qanda.baseapp.ui.webview.editorWebView

interface OnWebViewListener {

    fun onReady()
}
