/*
 * Extends QandaWebView so that its client reports the first finished page, load errors for the
 * last loaded URL and app deep links to a Listener. Its chrome client passes geolocation prompts
 * to a PermissionListener. Both clients are created in disableWebContentsDebugging, so listeners
 * set before that are lost. loadUrl keeps the client's error URL in step with each load. On detach
 * the view stops, loads an empty URL, clears its state, destroys itself and drops both listeners.
 */
package com.tortario.qanda.mainV2.business.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebView

class BusinessWebView(
    context: Context, attrs: AttributeSet?
) : QandaWebView(context, attrs, 0, 0) {

    /**
     * Null until disableWebContentsDebugging creates the clients; every use is null-safe.
     */
    private var webViewClient: BusinessWebViewClient? = null
    private var chromeClient: BusinessChromeClient? = null

    /**
     * Passed to the client as its first errorUrl; null if nothing has been loaded yet.
     */
    private var lastUrl: String? = null

    interface PermissionListener {
        fun onPermissionRequest(origin: String?, callback: GeolocationPermissions.Callback?)
    }

    interface Listener {
        fun onPageLoaded()
        fun onPageError(failingUrl: String)
        fun onDeepLink(deepLink: String)
    }

    override fun disableWebContentsDebugging() {
        WebView.setWebContentsDebuggingEnabled(false)

        settings.apply {
            // Without this, pages could not raise onGeolocationPermissionsShowPrompt.
            setGeolocationEnabled(true)
        }

        // errorUrl follows lastUrl (loadUrl updates it), and only errors for that exact URL reach
        // the listener.
        webViewClient = BusinessWebViewClient(lastUrl)
        setWebViewClient(webViewClient!!)
        chromeClient = BusinessChromeClient()
        setWebChromeClient(chromeClient)
    }

    override fun loadUrl(url: String) {
        lastUrl = url
        webViewClient?.errorUrl = url
        super.loadUrl(url)
    }

    /**
     * The listeners are cleared last, so client callbacks that arrive after teardown find no
     * listener and reach nothing.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopLoading()
        loadUrl(Uri.EMPTY.toString())
        setWebChromeClient(null)
        settings.apply {
            javaScriptEnabled = false
            blockNetworkImage = false
        }
        clearHistory()
        clearCache(true)
        removeAllViews()
        destroy()

        webViewClient?.listener = null
        chromeClient?.permissionListener = null
    }

    fun setListener(listener: Listener) {
        webViewClient?.listener = listener
    }

    fun setPermissionListener(permissionListener: PermissionListener) {
        chromeClient?.permissionListener = permissionListener
    }

    class BusinessWebViewClient(var errorUrl: String? = null) : WebViewClient() {

        var listener: Listener? = null

        /**
         * Never reset, so onPageLoaded fires only for the first finished page of this client.
         */
        private var pageLoaded = false
        private var hasError = false

        /**
         * Cleared at each navigation start, so the visibility set in onPageFinished follows the
         * latest page.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            hasError = false
        }

        override fun onPageFinished(view: WebView, url: String) {
            if (!pageLoaded) {
                pageLoaded = true
                listener?.onPageLoaded()
            }
            // INVISIBLE hides an error page but keeps its layout space.
            view.visibility = if (hasError) View.INVISIBLE else View.VISIBLE
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            if (errorUrl == failingUrl) {
                listener?.onPageError(failingUrl)
                hasError = true
            }
        }

        // App deep links are handed to the listener instead of being loaded
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // The prefix check is case-sensitive; returning true stops the WebView from loading
            // the URL itself.
            val overrideUrl = request.url.toString()
                .takeIf { it.startsWith("qandadir://") || it.startsWith("qanda://") }
            overrideUrl?.let { listener?.onDeepLink(it) }
            return (overrideUrl != null) || super.shouldOverrideUrlLoading(view, request)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            // Main-frame errors are forwarded by super to the older overload, which reports them.
            if (!request.isForMainFrame && errorUrl == request.url.toString()) {
                listener?.onPageError(request.url.toString())
                hasError = true
            }
        }

        /**
         * Applies the same deep link check to the string-based form of the callback.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            val overrideUrl = url?.takeIf { it.startsWith("qandadir://") || it.startsWith("qanda://") }
            overrideUrl?.let { listener?.onDeepLink(it) }
            return (overrideUrl != null) || super.shouldOverrideUrlLoading(view, url)
        }
    }

    class BusinessChromeClient : WebChromeClient() {

        var permissionListener: PermissionListener? = null

        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
        ) {
            super.onGeolocationPermissionsShowPrompt(origin, callback)
            // The listener takes over the callback and must invoke it to grant or deny the origin.
            permissionListener?.onPermissionRequest(origin, callback)
        }
    }
}
