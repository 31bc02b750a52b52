package com.tortario.qanda.baseapp.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.webkit.WebViewCompat

@SuppressLint("SetJavaScriptEnabled")
open class QandaWebView : WebView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initWebSettings()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initWebSettings()
    }

    open fun initWebSettings() {
        isFocusable = true
        isFocusableInTouchMode = true

        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            useWideViewPort = true

            loadWithOverviewMode = true
            builtInZoomControls = false
            displayZoomControls = false
            javaScriptCanOpenWindowsAutomatically = true

            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        disableWebContentsDebugging()
    }

    open fun disableWebContentsDebugging() {
        WebView.setWebContentsDebuggingEnabled(false)
    }

    fun evaluateJs(code: String) = evaluateJs(this, code)

    fun setSessionItem(name: String, jsonValue: String) {
        evaluateJavascript("window.sessionStorage.setItem('$name', JSON.stringify($jsonValue))", null)
    }

    // Leading numeric part of the installed WebView package's version name, or 0 if unavailable
    val webViewVersionNumber by lazy {
        WebViewCompat.getCurrentWebViewPackage(context)?.versionName?.takeWhile { it.isDigit() }?.toIntOrNull()
            ?: 0
    }

    companion object {
        @JvmStatic
        fun evaluateJs(webView: QandaWebView, code: String) {
            webView.evaluateJavascript(code, null)
        }
    }
}
