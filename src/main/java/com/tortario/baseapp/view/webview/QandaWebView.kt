/*
 * Base WebView that always turns off web contents debugging and adds a teardown routine.
 * releaseWebView stops loading, drops the chrome client, disables JavaScript, clears history and
 * cache, removes child views and destroys the view. It also gives a fire-and-forget way to run
 * JavaScript.
 */
package com.tortario.baseapp.view.webview

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tortario.baseapp.baseV3.webview.BaseWebView

abstract class QandaWebView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : BaseWebView(context, attrs, defStyleAttr, defStyleRes) {

    override fun configureWebContentsDebugging() {
        // This is a static switch, so it turns debugging off for every WebView in the process, not
        // just this one.
        WebView.setWebContentsDebuggingEnabled(false)
    }

    /**
     * The view is destroyed at the end, so it must not be used again after this call; subclasses
     * that override it should call super last.
     */
    open fun releaseWebView() {
        stopLoading()
        loadUrl(Uri.EMPTY.toString())

        setWebChromeClient(null)

        with(settings) {
            javaScriptEnabled = false
            blockNetworkImage = false
        }

        clearHistory()
        // Passing true clears disk files as well as the in-memory cache.
        clearCache(true)
        removeAllViews()
        destroy()
    }

    fun runJavascript(code: String) {
        // The result callback is null, so any value the script returns is discarded.
        this.evaluateJavascript(code, null)
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        super.setWebChromeClient(client)
    }

    override fun setWebViewClient(client: WebViewClient) {
        super.setWebViewClient(client)
    }
}
