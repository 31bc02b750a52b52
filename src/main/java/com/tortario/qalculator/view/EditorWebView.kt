/*
 * A WebView that hosts the equation editor page and drives it by calling page functions with
 * string arguments through sendJavascript. init enables JavaScript, turns on the app cache with
 * cache-first loading, and exposes an EditorWebViewInterface as "QalculatorInterface". The page
 * reports content, completion and errors through that interface to the listener set by
 * setOnEditorJsListener. checkCompletion only sends a request, and its answer arrives later
 * through the interface's completion callback.
 */
package com.tortario.qalculator.view

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

class EditorWebView : WebView {

    lateinit var webViewInterface: EditorWebViewInterface

    constructor(context: Context?) : super(context) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, privateBrowsing: Boolean) : super(context, attrs, defStyleAttr, privateBrowsing) {
        init(context)
    }


    private fun init(context: Context?) {
        /** Config */
        settings.loadWithOverviewMode = true
        settings.javaScriptEnabled = true
        var appCachePath = context?.cacheDir
        if (appCachePath != null && appCachePath.exists()) {
            appCachePath.mkdirs()
        }
        // The cache path is set only when a context was given.
        if (appCachePath != null) {
            appCachePath.getPath()?.let { settings.setAppCachePath(it) }
        }
        settings.setAppCacheEnabled(true)
        // Cached resources are used even when stale, and the network is used only on a cache miss.
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

        isClickable = false
        isLongClickable = false
        settings.useWideViewPort = true
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        // A plain WebViewClient keeps page navigation inside this view instead of passing URLs to
        // another app.
        webViewClient = WebViewClient()

        webViewInterface = EditorWebViewInterface()
        addJavascriptInterface(webViewInterface, "QalculatorInterface")
    }

    fun setUrl(url: String){
        loadUrl(url)
    }

    fun setOnEditorJsListener(listener: OnEditorWebViewListener) {
        webViewInterface.editorlistener = listener
    }

    private fun sendJavascript(code: String){
        Log.d("Editor", "sendJavaScript : $code")
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            this.evaluateJavascript(code, null)
        } else {
            this.loadUrl("javascript:$code")
        }
    }

    /**
     * str is placed between double quotes without escaping, so it must not contain quotes or
     * backslashes; insertString("x") runs insertString("x") in the page.
     */
    fun insertString(str: String) {
        sendJavascript("insertString(\"$str\")");
    }

    fun insertSymbol(str: String) {
        sendJavascript("insertSymbol(\"$str\")");
    }

    fun doControl(str: String) {
        sendJavascript("doControl(\"$str\")");
    }

    fun insertLatexTexts(latexTexts: String){
        // Backslashes are doubled before quotes are escaped, because the reverse order would
        // double the backslash added before each quote; \frac{"a"} becomes \\frac{\"a\"}.
        val escaped = latexTexts.replace("\\", "\\\\").replace("\"", "\\\"")
        // Posted so the script call runs on the UI thread.
        post {
            sendJavascript("simulateGuppy(\"$escaped\")");
        }
    }

    fun changePlaceholder(hint: String){
        post {
            sendJavascript("changePlaceholder(\"$hint\")");
        }
    }
    fun checkCompletion(){
        Log.d("Editor", "check_completion()")
        // The result comes back asynchronously through EditorWebViewInterface.completion.
        sendJavascript("check_completion()")
    }
}
