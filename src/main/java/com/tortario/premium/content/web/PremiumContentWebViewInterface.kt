/*
 * Receives messages sent by the page's JavaScript, moves them onto the UI thread and acts on them
 * by name. Messages that arrive after the activity starts finishing are dropped. Every other
 * message is first passed to the base handler. "playContentVideo" opens the player for a content
 * id, and "premiumBannerClick" records where the user came from and opens the paywall. Names other
 * than these two get only the base handling.
 */
package com.tortario.premium.content.web

import android.content.Intent

import com.tortario.premium.content.player.PremiumContentPlayerActivity
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.domain.common.model.webview.WebViewData

import kotlinx.serialization.json.decodeFromJsonElement

class PremiumContentWebViewInterface(
    val activity: PremiumContentWebViewActivity,
    webView: QandaWebView
) : QandaWebViewInterface(webView, activity) {
    private fun handleWebViewData(data: WebViewData?) {
        if (activity.isFinishing) {
            return
        }

        super.handleMessage(data)
        when (data?.name) {
            "playContentVideo" -> {
                activity.apply {
                    // checkNotNull throws if the message has no parameters. The content id is
                    // passed to the player as a string extra.
                    val args = getDefaultJson().decodeFromJsonElement<PlayContentVideoData>(checkNotNull(data.parameters))
                    val intent = Intent(this, PremiumContentPlayerActivity::class.java)
                    intent.putExtra("contentId", args.contentId.toString())
                    startActivity(intent)
                }
            }
            "premiumBannerClick" -> {
                activity.apply {
                    // The entry source is set before the paywall launches. The paywall is opened
                    // with content id 0.
                    premiumFirebaseLogger.setEnteredFrom(PremiumFirebaseLogger.EnteredFrom.HOME_CONTENT_CARDS)
                    paywallLauncher.launch(PremiumPurchaseNavigation.Premium.PaywallWithFromContentId(0))
                }
            }
        }
    }

    override fun handleMessage(data: WebViewData?) {
        // WebView calls JavaScript bridge methods on a background thread, so the activity and view
        // work must be posted to the UI thread.
        activity.runOnUiThread {
            handleWebViewData(data)
        }
    }
}
