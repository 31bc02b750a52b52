/*
 * Sets up a WebView for an editor page. configureWebView turns on JavaScript, fixes the cache and
 * layout settings and registers an EditorJsInterface bridge. The other methods push an alert into
 * the page, route bridge callbacks to a listener and load a URL. webViewInterface is only created
 * in configureWebView, so setOnEditorJsListener needs that method to have run first, or the
 * lateinit access throws.
 */
package com.tortario.baseapp.view.editorWebView

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject
import shared.app.base.view.editor.EditorJsInterface
import shared.app.base.view.editor.EditorJsListener
import shared.app.base.view.webview.BaseWebView
import java.io.File

class EditorWebView(
    context: Context,
    attrs: AttributeSet?
) : BaseWebView(context, attrs, 0, 0) {

    lateinit var webViewInterface: EditorJsInterface

    @SuppressLint("SetJavaScriptEnabled")
    override fun configureWebView() {
        WebView.setWebContentsDebuggingEnabled(false)
        isFocusable = true
        isFocusableInTouchMode = true
        settings.loadWithOverviewMode = true
        settings.javaScriptEnabled = true
        val appCacheDirectory: File? = context?.cacheDir
        if (appCacheDirectory != null && appCacheDirectory.exists()) {
            appCacheDirectory.mkdirs()
        }
        appCacheDirectory?.path?.let {
            settings.setAppCachePath(it)
        }
        settings.setAppCacheEnabled(true)
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        isClickable = false
        isLongClickable = false
        settings.useWideViewPort = true
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        this.webViewClient = WebViewClient()
        webViewInterface = EditorJsInterface()
        // Page scripts reach webViewInterface under this JavaScript name.
        addJavascriptInterface(webViewInterface, "QalculatorInterface")
    }

    /**
     * A null message becomes the text null, so the page is called as recognize_failed("null").
     */
    fun setAlertMessage(message: String?) {
        // The message is quoted and escaped so it stays a single JS string literal.
        this.runScript("recognize_failed(${JSONObject.quote(message.toString())})")
    }

    fun setOnEditorJsListener(listener: EditorJsListener) {
        // The same listener fills both callback fields of the bridge.
        webViewInterface.editorListener = listener
        webViewInterface.jsListener = listener
    }

    fun setUrl(url: String) {
        loadUrl(url)
    }

    companion object {

        const val DEFAULT_FLAG = 0
    }
}
