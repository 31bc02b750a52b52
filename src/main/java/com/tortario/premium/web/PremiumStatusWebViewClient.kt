package com.tortario.premium.web

import android.view.View
import android.webkit.WebView
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient

class PremiumStatusWebViewClient(private val activity: PremiumStatusActivity) : QandaBaseWebViewClient(activity) {
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // The error view follows the base client's isError flag, and the bar resets to 0.
        activity.binding.layoutError.root.visibility = if (isError) View.VISIBLE else View.GONE
        activity.binding.progressBar.progress = 0
    }
}
