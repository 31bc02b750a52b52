/*
 * Web view that renders a solver solution. On each finished page load, the WebViewClient installed
 * in disableWebContentsDebugging sends setHeaders and setFormula from the stored fields, and the
 * progress callbacks bracket each load. Page actions reach the listener through the
 * SolverInterface registered as QalculatorInterface.
 */
package com.tortario.qalculator.presentation.view.solver

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import logging.Logger

class SolverRenderView(
    context: Context,
    attrs: AttributeSet?,
) : QandaWebView(
    context, attrs, 0, DEFAULT_INDEX
) {
    /**
     * solution and headers are inserted as raw JavaScript, so they must already be valid
     * expressions; empty headers gives setHeaders().
     */
    var solution: String? = null
    var headers: String = ""
    var locale: String? = null
    var showProgressBar: () -> Unit = {}
    var hideProgressBar: () -> Unit = {}
    var precision = 0
    lateinit var webViewInterface: SolverInterface

    override fun disableWebContentsDebugging() {
        setBackgroundColor(Color.TRANSPARENT)


        // A missing cache directory is created; a failure to create it is only logged.
        val cacheDir = this.context.cacheDir
        if (!cacheDir.exists()) {
            Logger.log("directory does not exist")
            val result: Boolean = cacheDir.mkdirs()
            if (!result) {
                Logger.log("directory creation failed")
            }
        }

        isFocusable = false
        isClickable = false
        isLongClickable = false

        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Nothing is sent while solution is null. The log keeps at most 120 characters, so
                // a 500-character solution logs only its first 120.
                solution?.let {
                    Logger.log(
                        "setFormula(${
                            it.substring(
                                0,
                                it.length.coerceAtMost(120)
                            )
                        }..., $locale, false, \"0\", $precision)"
                    )
                    evaluateJs("setHeaders($headers)")
                    // locale is wrapped in quotes, so a null locale arrives as the string "null".
                    evaluateJs("setFormula($it, \"$locale\", false, \"0\", $precision)")
                }
                super.onPageFinished(view, url)
                hideProgressBar()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showProgressBar()
            }
        }
        webViewInterface = SolverInterface()
        addJavascriptInterface(webViewInterface, "QalculatorInterface")
    }

    fun setOnWebViewListener(listener: SolverListener) {
        // Both fields take the same object, which works because SolverListener extends
        // OnWebViewListener. webViewInterface is lateinit, so calling this before
        // disableWebContentsDebugging has run throws.
        webViewInterface.listener = listener
        webViewInterface.listener2= listener
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
