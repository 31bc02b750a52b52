package com.tortario.qanda.presenetation.mainV2.subscreen.business

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import common.app.base.widget.webview.BaseWebView

class BusinessWebView : BaseWebView {

    /**
     * Null until configure runs, so a setListener call before then has no effect.
     */
    private var client: ListenerWebViewClient? = null

    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs)

    @SuppressLint("SetJavaScriptEnabled")
    override fun configure() {
        setWebContentsDebuggingEnabled(false)

        with(settings) {
            javaScriptEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        webViewClient = ListenerWebViewClient().also { client = it }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()

        client?.listener = null
    }

    fun setListener(listener: PageListener) {
        client?.listener = listener
    }

    private class ListenerWebViewClient(var listener: PageListener? = null) : WebViewClient() {

        /**
         * Set on the first onPageFinished and never reset, so onPageLoaded fires once per client,
         * even across later navigations.
         */
        private var pageLoaded = false
        private var hasError = false

        /**
         * Return URL that has scheme of "qandadir://", "qanda://". Otherwise return null
         */
        private fun filterDeepLink(url: String?): String? {
            if (url?.startsWith("qandadir://") == true || url?.startsWith("qanda://") == true) return url
            return null
        }

        override fun onPageFinished(view: WebView, url: String) {
            if (pageLoaded.not()) {
                pageLoaded = true
                listener?.onPageLoaded()
            }

            // INVISIBLE hides a failed page while keeping the view's size in the layout.
            view.visibility = if (hasError) View.INVISIBLE else View.VISIBLE
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Each new load clears the previous failure, so a retried page that succeeds is made
            // visible again in onPageFinished.
            hasError = false
        }

        /**
         * Older-API variant of the error callback, also reached from the request variant for the
         * main frame. It reports the failing URL and marks the page as failed.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            listener?.onError(failingUrl)
            // onPageFinished for the same load reads this flag to hide the view.
            hasError = true
        }

        override fun onReceivedError(
            view: WebView, request: WebResourceRequest, error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            // Main-frame errors are forwarded by super to the older overload, which reports them.
            // A failed image or script leaves the page shown.
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val deepLink = filterDeepLink(url)
            if (deepLink != null) listener?.onDeepLink(deepLink)
            return deepLink != null || super.shouldOverrideUrlLoading(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val deepLink = filterDeepLink(request.url.toString())
            if (deepLink != null) listener?.onDeepLink(deepLink)
            return deepLink != null || super.shouldOverrideUrlLoading(view, request)
        }
    }

    interface PageListener {
        fun onPageLoaded()
        fun onDeepLink(deepLink: String)
        fun onError(failingUrl: String)
    }
}
