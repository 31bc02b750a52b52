package com.tortario.search.presentation.activity

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient

class SearchActivityInitWebView1(
    private val activity: SearchActivity,
) : QandaBaseWebViewClient(activity) {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // Callbacks can arrive after the activity starts finishing, so its views are left alone
        // then.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }

        with(activity.binding) {
            // Only the first finished page after the loading view was shown runs these dismiss
            // steps.
            if (webViewLoading.visibility == View.VISIBLE) {
                webViewLoading.visibility = View.GONE
                activity.dismissProgressDialog()
                if (lottieView.h.b?.k == true) {
                    activity.searchViewModel.loadingAnimationVisible.k(
                        false
                    )
                }
                activity.searchAdsViewModelLazy.value.dismissed.value = true
            }
            activity.searchViewModel.recommendationTooltipLiveData.value?.let {
                // The tooltip is shown only once the page has finished loading.
                if (it.content as Boolean) {
                    activity.searchViewModel.showRecommendationTooltip()
                }
            }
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
            activity.showErrorDialog2()
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        if (request?.url?.toString().equals(activity.lastRequestId)) {
            activity.showErrorDialog2()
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
            activity.showErrorDialog2()
        }
    }
}
