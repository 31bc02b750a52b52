/*
 * Tells the shared search model when a page finishes loading, and silences load errors by
 * overriding the base client's error callbacks with empty bodies.
 */
package com.tortario.search.presentation.multi

import android.content.Context
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient

class SearchWebViewClient(private val fragment: SearchFragment, context: Context) : QandaBaseWebViewClient(context) {
    override fun onPageFinished(view: WebView?, url: String?) {
        // A null or finishing activity both stop here, since != false is true for null as well as
        // true.
        if (fragment.activity?.isFinishing != false) return
        fragment.multiSearchViewModel.finishSearchLoading()
    }

    // Load errors are deliberately ignored for the search page
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
    }

    /**
     * super is not called, so the base client's handling of these errors never runs either.
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
    }
}
