/*
 * WebView for articles that runs JavaScript with DOM storage enabled, ignores focus, clicks and
 * long clicks, and exposes an ArticleWebViewInterface to page scripts as QalculatorInterface.
 * Feedback from the page comes in through that bridge to the listener set by setOnWebViewListener.
 * The two send methods call page functions to report the result of the popup.
 */
package com.tortario.qanda.presenetation.web

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebView

import java.io.File

class ArticleWebView : WebView {

    lateinit var webViewInterface: ArticleWebViewInterface
    @Volatile private var pageLoaded: Boolean = false

    constructor(context: Context) : super(context){
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context,attrs){
        init(context)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun init(context: Context){
        // Fully transparent, so whatever is behind the view shows through.
        setBackgroundColor(0x00000000)

        with(settings){
            loadWithOverviewMode = true
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        val cache: File = context.cacheDir
        // A failure to create the cache directory is only logged, and setup continues.
        if (!cache.exists()) {
            Log.d(TAG, "directory does not exist")
            val isDirectoryCreated = cache.mkdirs()
            if (!isDirectoryCreated) {
                Log.e(TAG, "directory creation failed")
            }
        }

        isFocusable = false
        isClickable = false
        isLongClickable = false

        with(settings) {
            useWideViewPort = true
        }

        // Created during construction so that setOnWebViewListener, which writes into it, always
        // has an instance to use.
        webViewInterface = ArticleWebViewInterface()
        addJavascriptInterface(webViewInterface, "QalculatorInterface")
    }

    fun setOnWebViewListener(listener: ArticleWebViewFeedbackListener) {
        webViewInterface.listener = listener
    }

    private fun sendJavascript(code: String) {
        // evaluateJavascript needs KitKat; older versions fall back to loading a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            evaluateJavascript( code, null)
        else
            loadUrl("javascript:${code}")
    }

    fun sendFeedbackPopupCanceled(){
        sendJavascript("feedback_popup_canceled()")
    }

    fun sendFeedbackPopupCompleted(){
        sendJavascript("feedback_popup_completed()")
    }

    companion object {
        private val TAG = ArticleWebView::class.java.simpleName
    }
}
