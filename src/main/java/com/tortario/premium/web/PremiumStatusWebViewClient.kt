package com.tortario.premium.web

import android.view.View
import android.webkit.WebView
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient

class PremiumStatusWebViewClient(private val activity: PremiumStatusActivity) : QandaBaseWebViewClient(activity) {
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // The error view follows the base client's errored flag, and the bar resets to 0.
        activity.binding.pageErrorIncluded.root.visibility = if (errored) View.VISIBLE else View.GONE
        activity.binding.progressBar.progress = 0
    }
}
