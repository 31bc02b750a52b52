/*
 * A WebView that shows solver results by loading a page whose URL carries the solutions as a query
 * string, and later calls page functions through sendJavascript. init configures the view and
 * registers a SolverInterface under "QalculatorInterface" so the page can call back into the app.
 * Those callbacks reach the app only after setOnWebViewListener has stored a listener on that
 * interface.
 */
package com.tortario.qalculator.solver

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.JsonObject
import com.tortario.qalculator.view.SolverInterface
import com.tortario.qalculator.view.SolverListener

class SolverRenderView : WebView {

    /**
     * Assigned by init from both constructors, so it is set before any public method can use it.
     */
    lateinit var webViewInterface: SolverInterface

    @Volatile
    private var pageLoaded: Boolean = false
    private var solution: String? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun init(context: Context) {
        solution = null

        setBackgroundColor(Color.TRANSPARENT)
        settings.loadWithOverviewMode = true
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        val appCachePath = context.cacheDir
        if (!appCachePath.exists()) {
            Log.d(TAG, "directory does not exist")

            if (!appCachePath.mkdirs()) {
                Log.e(TAG, "directory creation failed")
            }
        }
        isFocusable = false
        isClickable = false
        isLongClickable = false
        settings.useWideViewPort = true
        webViewClient = object : WebViewClient() {
            // Runs once the page has loaded, and replays showFormula only when a solution is held.
            override fun onPageFinished(view: WebView, url: String) {
                pageLoaded = true
                if (solution != null) {
                    sendJavascript("showFormula($solution)")
                }
                super.onPageFinished(view, url)
            }
        }

        webViewInterface = SolverInterface()
        addJavascriptInterface(webViewInterface, "QalculatorInterface")
    }

    fun setOnWebViewListener(listener: SolverListener) {
        webViewInterface.solverListener = listener
    }

    fun removeFeedbackPopup() {
        // post queues the call on the UI thread, where WebView script calls must run, so this can
        // be called from a JavaScript interface thread.
        post { sendJavascript("feedback_popup_removed()") }
    }

    fun checkFirstUser(isFirstUser: Boolean) {
        post { sendJavascript("check_first_user($isFirstUser)") }
    }

    fun setFormula(baseUrl: String, solution: JsonObject) {
        // The array's JSON text is appended as is: solutions [1,2] gives baseUrl +
        // "?solutions=[1,2]".
        val param = "?solutions=" + solution.getAsJsonArray("solutions").toString()
        this.loadUrl(baseUrl + param)
    }

    private fun sendJavascript(code: String) {
        // evaluateJavascript exists from KITKAT; older versions run the code by loading a
        // javascript: URL into the current page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.evaluateJavascript(code, null)
        } else {
            this.loadUrl("javascript:$code")
        }
    }

    /**
     * Unlike removeFeedbackPopup, this is not posted, so callers must already be on the UI thread.
     */
    fun sendFeedbackPopupCanceled() {
        sendJavascript("feedback_popup_canceled()")
    }

    fun sendFeedbackPopupCompleted() {
        sendJavascript("feedback_popup_completed()")
    }

    companion object {

        private const val TAG = "SolverRenderView"
    }
}
