/*
 * Web view error listener that responds to each reported error by calling showErrorDialog2 on the
 * owning SearchActivity.
 */
package com.tortario.search.presentation.activity

import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient

internal class WebViewErrorHandler(activity: SearchActivity) : QandaBaseWebViewClient.WebViewErrorListener {
    private val activity: SearchActivity

    init {
        this.activity = activity
    }

    override fun onError() {
        activity.showErrorDialog2()
    }
}
