/*
 * Routes bridge messages from the premium paywall web page to app actions. handleMessage moves the
 * work onto the UI thread. There, dispatchWebViewMessage matches the message name, decodes its
 * JSON parameters into a typed payload with the shared default Json, and calls the matching
 * handler. It then passes the same message to the base class.
 */
package com.tortario.premium.paywall

import android.app.Activity
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.domain.common.model.webview.WebViewData
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.model.webview.WebViewPurchaseMembership
import com.tortario.qanda.domain.common.model.webview.WebViewVideo
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Interface members are forwarded to the event passed in, which is the same object handed to the
 * base class.
 */
class PremiumPaywallWebViewInterfaceImp(
    webView: QandaWebView,
    private val activity: Activity,
    event: PremiumPaywallWebViewInterfaceEvent
) : QandaWebViewInterface(webView, event), PremiumPaywallWebViewInterfaceEvent by event {

    override fun handleMessage(message: WebViewData?) {
        // When already on the UI thread, runOnUiThread runs the dispatch immediately; otherwise it
        // posts it to the main thread's queue.
        activity.runOnUiThread { dispatchWebViewMessage(message) }
    }

    private fun dispatchWebViewMessage(message: WebViewData?) {
        // A null message skips the name matching but still reaches the base handler below.
        message?.let {
            // Names not listed are ignored here. For names that need a payload, missing parameters
            // make checkNotNull throw IllegalStateException. A payload that doesn't fit the target
            // type makes decoding throw. Either way the call to super is skipped.
            when (it.name) {
                "openMembershipManageView" -> redirectToExternal(
                    getDefaultJson().decodeFromJsonElement<PremiumRedirect>(checkNotNull(it.parameters))
                )
                "openRequestParentView" -> redirectTo(
                    getDefaultJson().decodeFromJsonElement<PremiumRedirect>(checkNotNull(it.parameters))
                )
                "openMembershipRevokeView" -> redirectAndFinish(
                    getDefaultJson().decodeFromJsonElement<PremiumRedirect>(checkNotNull(it.parameters))
                )
                "purchasePremiumMembership" -> purchasePremiumMembership(
                    getDefaultJson().decodeFromJsonElement<WebViewPurchaseMembership>(checkNotNull(it.parameters))
                )
                "revokePremiumMembership" -> revokePremiumMembership()
                "cancelRevokePremiumMembership" -> goBack2()
                "playVideo" -> showVideo(
                    getDefaultJson().decodeFromJsonElement<WebViewVideo>(checkNotNull(it.parameters))
                )
                "playSolutionVideo" -> showExplanationVideo(
                    getDefaultJson().decodeFromJsonElement<WebViewExplanationVideo>(checkNotNull(it.parameters))
                )
                "registerPremiumMembership" -> registerPremiumMembership()
                "registerGroupPurchase" -> retry()
                "registerPremiumMembershipToStudent" -> registerPremiumMembershipToStudent()
                "restorePremiumMembershipSubscription" -> restorePremiumMembershipSubscription()
            }
        }

        // The base class also sees every message, including those already handled above.
        super.handleMessage(message)
    }
}
