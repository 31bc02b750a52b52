package com.tortario.search.presentation.activity

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient

/**
 * The result page's client: hides the loading view once the page has loaded, and tells its error listener
 * ([WebViewErrorHandler]) only of failures of the page the screen asked for, HTTP error statuses included.
 */
class SearchResultWebViewClient(
    private val activity: SearchActivity,
) : QandaBaseWebViewClient(activity) {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // Callbacks can arrive after the activity starts finishing, so its views are left alone
        // then.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }

        // Only the first finished page after the loading view was shown runs these dismiss
        // steps.
        if (activity.loadingView.visibility == View.VISIBLE) {
            activity.hideLoading()
            activity.dismissProgressDialog()
        }
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        // Only failures of the main requested URL show a dialog, so subresource errors are
        // ignored.
        if (failingUrl == activity.lastRequestId) {
            errorListener?.onError()
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        if (request?.url?.toString().equals(activity.lastRequestId)) {
            errorListener?.onError()
        }
    }

    /**
     * HTTP error statuses are handled like network failures for that URL.
     */
    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        if (request.url?.toString().equals(activity.lastRequestId)) {
            errorListener?.onError()
        }
    }
}
