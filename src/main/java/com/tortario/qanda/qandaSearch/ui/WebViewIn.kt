/*
 * Exposes an openCamera method that JavaScript in a WebView can call.
 */
package com.tortario.qanda.qandaSearch.ui

import android.webkit.JavascriptInterface

class WebViewIn : WebViewInterface {
    @JavascriptInterface
    fun openCamera() {

    }
}
