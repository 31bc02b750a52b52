/*
 * Sets up a WebView for the home tab. initWebView turns on JavaScript, then stops early through
 * onWebViewNotSupported if the WebView version is below 57. Otherwise it sets storage and viewport
 * options, installs PageClient and registers a HomeTabJsBridge as "HomeTabWebViewInterface".
 * PageClient sends app-scheme links to R.style.openDeepLink and outside http(s) links to another
 * activity, and loads everything else in place. It also hides the view on main-frame errors, logs
 * the time from init to the first request and calls onPageFinished.
 */
package com.tortario.qanda.presenetation.homeTab.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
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
import android.webkit.WebViewClient
import com.tortario.baseapp.R
import shared.app.common.ui.webview.BaseWebView
import shared.app.main.presentation.home.bridge.HomeTabJsBridge
import timber.log.Timber

class HomeTabWebView : BaseWebView {

    /**
     * Set by the owner and called by PageClient each time a page finishes loading.
     */
    var onPageFinished: () -> Unit = {}
    /**
     * Stamped at the start of initWebView and read once, on the first intercepted request.
     */
    var initStartTime: Long = 0

    /**
     * Stays null until initWebView reaches its end, so it remains null on WebView versions below
     * 57.
     */
    var homeTabWebViewInterface: HomeTabJsBridge? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setVisible(visible: Boolean) {
        // Version 57 is the same limit initWebView uses, so visible=true with version 56 still
        // gives GONE.
        val shouldVisible = visible && webViewVersionNumber >= 57
        visibility = if (shouldVisible) View.VISIBLE else View.GONE
    }

    @SuppressLint("JavascriptInterface")
    override fun initWebView() {
        initStartTime = SystemClock.uptimeMillis()
        with(settings) {
            javaScriptEnabled = true

            // WebView versions below 57 skip the rest of the setup
            if (webViewVersionNumber < 57) {
                onWebViewNotSupported()
                return
            }

            // These lines are reached only on version 57 or higher, because of the early return
            // above.
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }

        webViewClient = PageClient()

        // Applied only on API 26 and lower.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings.setEnableSmoothTransition(true)
        }

        homeTabWebViewInterface = HomeTabJsBridge()
        addJavascriptInterface(homeTabWebViewInterface, "HomeTabWebViewInterface")
    }

    inner class PageClient : WebViewClient() {
        /**
         * Belongs to each client instance, so the init cost is logged once per PageClient.
         */
        private var firstRequest = true

        private fun isCompanyHost(url: String): Boolean {
            val host = Uri.parse(url).host ?: return false
            return host.equals("company.example", ignoreCase = true) ||
                    host.endsWith(".company.example", ignoreCase = true)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            onPageFinished.invoke()
            context?.let { R.style.trackEvent(it, "home_tab_webview_finish") }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Older callback signature with no request, so any error here hides the whole view.
         */
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            view?.visibility = View.GONE
            Timber.d("onReceivedError $errorCode $description")
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            Timber.d("onReceivedError ${errorResponse?.toString()}  ${request?.url}")
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            view?.visibility = View.GONE
            Timber.d("onReceivedHttpError ${error?.toString()}")
            super.onReceivedSslError(view, handler, error)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // Runs only for the first request, giving the milliseconds from initWebView to that
            // request.
            if (firstRequest) {
                val end = SystemClock.uptimeMillis()
                val diff = end - initStartTime
                Timber.d("init cost time : $diff")
                firstRequest = false
            }
            return super.shouldInterceptRequest(view, request)
        }

        // App links are opened in the app, external web links in another activity
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null request is consumed and nothing loads.
            if (request == null) return true

            val url = request.url.toString()

            val isAppLinks = url.startsWith("exampleappdir://") || url.startsWith("exampleapp://")
            val isWebLinks =
                (url.startsWith("https://") || url.startsWith("http://")) && !isCompanyHost(url)

            when {
                isAppLinks -> context?.let { R.style.openDeepLink(it, url) }
                isWebLinks -> context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }

            return when {
                isAppLinks || isWebLinks -> true
                else -> super.shouldOverrideUrlLoading(view, request)
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // Only main-frame failures hide the view; subresource failures are just logged.
            if (request?.isForMainFrame == true) {
                view?.visibility = View.GONE
            }
            Timber.d(
                "onReceivedError " +
                        error?.errorCode +
                        " " +
                        error?.description +
                        " " +
                        request?.url
            )
            super.onReceivedError(view, request, error)
        }

        /**
         * Legacy string-URL overload that applies the same routing as the request-based method
         * above.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url == null) return true

            val isAppLinks = url.startsWith("exampleappdir://") || url.startsWith("exampleapp://")
            val isWebLinks = (url.startsWith("https://") || url.startsWith("http://")) && !isCompanyHost(url)

            when {
                isAppLinks -> context?.let { R.style.openDeepLink(it, url) }
                isWebLinks -> context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }

            return when {
                isAppLinks || isWebLinks -> true
                else -> super.shouldOverrideUrlLoading(view, url)
            }

        }
    }
}
