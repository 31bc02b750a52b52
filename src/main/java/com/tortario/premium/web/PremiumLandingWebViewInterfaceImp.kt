/*
 * Dispatches messages from a QandaWebView to a PremiumLandingWebViewInterfaceEvent on the given
 * activity's UI thread, decoding JSON parameters where a callback needs them. Every message is
 * then also handed to the base interface. The class implements the event interface by delegation,
 * so each unqualified call in the dispatch goes to the supplied event.
 */
package com.tortario.premium.web

import android.app.Activity
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.domain.common.model.webview.WebViewData
import kotlinx.serialization.json.decodeFromJsonElement

class PremiumLandingWebViewInterfaceImp(
    webView : QandaWebView,
    private val activity: Activity,
    private val event: PremiumLandingWebViewInterfaceEvent
) : QandaWebViewInterface(webView, event), PremiumLandingWebViewInterfaceEvent by event {

    override fun handleMessage(data: WebViewData?) {
        activity.runOnUiThread {
            // Two message names differ from the methods they reach:
            // restorePremiumMembershipSubscription calls restorePremiumMembership, and
            // closeCurrentWebview is spelled with a lowercase v, unlike closeCurrentWebView.
            when (data?.name) {
                "openRequestParentView" -> {
                    // Required parameters go through checkNotNull, so a message without them
                    // throws before the callback and before the base handler can run.
                    openRequestParentView(getDefaultJson().decodeFromJsonElement(checkNotNull(data?.parameters)))
                }
                "playVideo" -> {
                    playVideo(getDefaultJson().decodeFromJsonElement(checkNotNull(data?.parameters)))
                }
                "openMembershipRevokeView" -> {
                    openMembershipRevokeView(getDefaultJson().decodeFromJsonElement(checkNotNull(data?.parameters)))
                }
                "goBack" -> {
                    goBack()
                }
                "registerPremiumMembership" -> {
                    registerPremiumMembership()
                }
                "cancelRevokePremiumMembership" -> {
                    cancelRevokePremiumMembership()
                }
                "playSolutionVideo" -> {
                    playSolutionVideo(getDefaultJson().decodeFromJsonElement(checkNotNull(data?.parameters)))
                }
                "closeCurrentWebview" -> {
                    // Unlike the other branches, missing or undecodable parameters are tolerated
                    // here: runCatching turns the failure into null, and the callback still runs.
                    val currentWebView = runCatching {
                        getDefaultJson().decodeFromJsonElement<PremiumWebCloseCurrentWebView>(checkNotNull(data?.parameters))
                    }.getOrNull()
                    closeCurrentWebView(currentWebView)
                }
                "registerGroupPurchase" -> {
                    registerGroupPurchase()
                }
                "revokePremiumMembership" -> {
                    revokePremiumMembership()
                }
                "restorePremiumMembershipSubscriptionToStudent" -> {
                    restorePremiumMembershipSubscriptionToStudent()
                }
                "restorePremiumMembershipSubscription" -> {
                    restorePremiumMembership()
                }
                "shareParentViewLink" -> {
                    shareParentViewLink(getDefaultJson().decodeFromJsonElement(checkNotNull(data?.parameters)))
                }
                "openMembershipManageView" -> {
                    openMembershipManageView(getDefaultJson().decodeFromJsonElement(checkNotNull(data?.parameters)))
                }
                "revokePremiumMembershipToStudent" -> revokePremiumMembershipToStudent()
            }
            // The base interface handles every message as well
            super.handleMessage(data)
        }
    }
}
