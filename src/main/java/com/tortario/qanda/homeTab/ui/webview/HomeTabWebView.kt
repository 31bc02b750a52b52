/*
 * Hosts a WebView for the home tab that refuses to show content when webViewVersionNumber is below
 * a fixed threshold. initWebSettings stamps initStartTime and enables JavaScript. On an old
 * WebView it hides the view and returns before any client, storage or bridge is set up. Otherwise
 * it installs the inner HomeTabWebViewClient and registers a HomeTabWebViewInterface object, which
 * it also keeps in homeTabWebViewInterface. The client hides the view on SSL errors and on load
 * errors (for the newer callback, main-frame ones only), runs the onPageFinished callback plus a
 * tracker event per finished page, and logs the time from initStartTime to the first intercepted
 * request.
 */
package com.tortario.qanda.homeTab.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.net.http.SslError
import android.os.Build
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.log.di.FirebaseTrackerEntryPoint
import dagger.hilt.android.EntryPointAccessors
import timber.log.Timber

class HomeTabWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : QandaWebView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Set at the start of initWebSettings; the client subtracts it from SystemClock.uptimeMillis()
     * on the first intercepted request, so it must be set before any load starts.
     */
    var initStartTime = 0L
    /**
     * Resolved through the Hilt entry point on first access, which is the first finished page, not
     * at construction.
     */
    private val tracker by lazy {
        EntryPointAccessors.fromApplication(context.applicationContext, FirebaseTrackerEntryPoint::class.java).firebaseTracker()
    }
    /**
     * Run by the client after each finished page; the default does nothing.
     */
    var onPageFinished: () -> Unit = {}
    /**
     * Stays null when initWebSettings returns early on an unsupported WebView.
     */
    var homeTabWebViewInterface: HomeTabWebViewInterface? = null

    @SuppressLint("JavascriptInterface")
    override fun initWebSettings() {
        initStartTime = SystemClock.uptimeMillis()

        settings.javaScriptEnabled = true

        // The early return skips the client and the bridge, so an unsupported WebView never runs
        // onPageFinished or logs timings here.
        if (!isWebViewVersionSupported()) {
            onWebViewNotSupported()
            return
        }

        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true

        webViewClient = HomeTabWebViewClient(context)

        // Applied only up to API 26 (O); newer versions skip these three settings.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings.setEnableSmoothTransition(true)
        }

        val homeTabWebViewInterface = HomeTabWebViewInterface()
        // Pages reach the object through the JavaScript name HomeTabWebViewInterface; the same
        // instance is stored in the property so Kotlin code can use it too.
        addJavascriptInterface(homeTabWebViewInterface, "HomeTabWebViewInterface")
        this.homeTabWebViewInterface = homeTabWebViewInterface
    }

    /** An older WebView gets no page: the view is hidden. */
    private fun onWebViewNotSupported() {
        visibility = View.GONE
    }

    fun isWebViewVersionSupported(): Boolean {
        return webViewVersionNumber >= LIMIT_WEB_VIEW_VERSION
    }

    fun setVisible(isVisible: Boolean) {
        // Both conditions must hold, so setVisible(true) still leaves an unsupported WebView GONE.
        this.visibility = if (isVisible && isWebViewVersionSupported()) View.VISIBLE else View.GONE
    }

    inner class HomeTabWebViewClient(context: Context) : QandaBaseWebViewClient(context) {

        /**
         * Starts true and is cleared after the first intercepted request, so the timing line is
         * logged once per client.
         */
        private var initTimeLogged = true

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            this@HomeTabWebView.onPageFinished()
            // Logged on every finished page, after the external callback has run.
            tracker.logEvent("home_tab_webview_finish")
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // The view is hidden before delegating, whatever the base class then does with the
            // handler.
            view?.visibility = View.GONE
            super.onReceivedSslError(view, handler, error)
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            // This older overload hides the view on any error, with no main-frame check.
            view?.visibility = View.GONE
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // Errors from subresources such as images or scripts are only logged; only a failed
            // main document hides the view.
            if (request?.isForMainFrame == true) {
                view?.visibility = View.GONE
            }
            Timber.d("onReceivedError ${error?.errorCode} ${error?.description} ${request?.url}")
            super.onReceivedError(view, request, error)
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            if (initTimeLogged) {
                // Example: initStartTime 1000 and a first request at 1350 logs 350.
                Timber.d("init cost time : ${SystemClock.uptimeMillis() - initStartTime}")
                initTimeLogged = false
            }
            return super.shouldInterceptRequest(view, request)
        }
    }

    companion object {
        private const val LIMIT_WEB_VIEW_VERSION = 57
    }
}
