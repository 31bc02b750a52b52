/*
 * JavaScript bridge base class whose ready call is forwarded to listener when one is set.
 */
package com.tortario.qalculator.view

import android.webkit.JavascriptInterface

open class WebViewInterface {

    open var listener: OnWebViewListener? = null

    @JavascriptInterface fun ready() {
        listener?.ready()
    }
}
