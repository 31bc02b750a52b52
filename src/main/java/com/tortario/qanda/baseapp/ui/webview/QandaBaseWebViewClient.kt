package com.tortario.qanda.baseapp.ui.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber

/**
 * The app's web view client. isError tells whether the main frame of the current page failed to
 * load; it is cleared when a new page starts. http(s) links stay in the web view. Other schemes
 * (app deep links, intent:, market:, tel: ...) are handed to the system, but only for the app's own
 * pages (isInternal); an outside page cannot open them. errorListener hears a failed main frame (once:
 * the newer callback's super calls the older one for the main frame).
 */
open class QandaBaseWebViewClient(private val context: Context) : WebViewClient() {

    open val logTag: String = "QandaBaseWebViewClient"

    var isError: Boolean = false

    /** isError, as the web pages of the home and the note read it. */
    val hasError: Boolean get() = isError

    var isInternal: Boolean = true

    /** Told when the main frame of a page fails to load (the screens that close or retry on it). */
    interface WebViewErrorListener {
        fun onError()
    }

    var errorListener: WebViewErrorListener? = null

    fun setListener(listener: WebViewErrorListener) {
        errorListener = listener
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        isError = false
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame == true) {
            Timber.tag(logTag).w("load error %s: %s", request.url, error?.description)
            isError = true
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        @Suppress("DEPRECATION")
        super.onReceivedError(view, errorCode, description, failingUrl)
        Timber.tag(logTag).w("load error %s: %s", failingUrl, description)
        isError = true
        errorListener?.onError()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url ?: return false
        return handleUri(uri)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return handleUri(Uri.parse(url ?: return false))
    }

    private fun handleUri(uri: Uri): Boolean {
        val scheme = uri.scheme?.lowercase()
        if (scheme == "http" || scheme == "https") return false
        if (!isInternal) return true
        val intent = if (scheme == "intent") {
            runCatching { Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME) }.getOrNull()
        } else {
            Intent(Intent.ACTION_VIEW, uri)
        } ?: return true
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.tag(logTag).w(e)
        }
        return true
    }
}
