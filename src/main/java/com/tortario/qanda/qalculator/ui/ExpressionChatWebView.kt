/*
 * Configures a QandaWebView for the editor page. It enables JavaScript, allows mixed HTTP/HTTPS
 * content in compatibility mode on Lollipop and later, and uses a wide viewport. Zoom controls are
 * turned off.
 */
package com.tortario.qanda.qalculator.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import com.tortario.qanda.baseapp.ui.webview.QandaWebView

class ExpressionChatWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
): QandaWebView(context, attrs, defStyleAttr, defStyleRes) {

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupWebView() {
        // These settings are applied after the base setup, so they take precedence over it.
        super.setupWebView()
        settings.apply {
            javaScriptEnabled = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            useWideViewPort = true
            builtInZoomControls = false
            displayZoomControls = false
        }
    }
}
