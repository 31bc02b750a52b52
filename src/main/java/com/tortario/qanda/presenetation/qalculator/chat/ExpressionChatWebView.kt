/*
 * A WebView for the expression chat screen that uses BaseWebView's configureSettings hook. The
 * hook turns on JavaScript, allows mixed content in compatibility mode, uses a wide viewport and
 * hides zoom controls.
 */
package com.tortario.qanda.presenetation.qalculator.chat

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import com.tortario.baseapp.view.webview.BaseWebView

class ExpressionChatWebView(
    context: Context,
    attrs : AttributeSet?
) : BaseWebView(context, attrs, 0, 0) {

    @SuppressLint("SetJavaScriptEnabled")
    override fun configureSettings() {
        // This static call turns off remote debugging for every WebView in the process, not just
        // this one.
        WebView.setWebContentsDebuggingEnabled(false)

        settings?.run {
            javaScriptEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            useWideViewPort = true
            builtInZoomControls = false
            displayZoomControls = false
        }
    }
}
