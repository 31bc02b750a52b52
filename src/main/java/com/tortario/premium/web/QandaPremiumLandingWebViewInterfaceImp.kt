/*
 * Bridges messages from the premium landing web view to a listener supplied by the host.
 * handleWebViewData runs on the activity's UI thread, chooses a branch by action string and
 * decodes a typed payload where the action needs one. It then calls this class's own override,
 * which passes the call unchanged to the event object. After any branch, or none, the message also
 * reaches the base QandaWebViewInterface. Adding an action takes a branch, an interface method and
 * a forwarder.
 */
package com.tortario.premium.web

import android.app.Activity
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.data.common.util.ktxJson
import com.tortario.qanda.domain.common.model.webview.WebViewData
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.model.webview.WebViewVideo
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * event receives every callback; activity is used only to reach the UI thread.
 */
internal class QandaPremiumLandingWebViewInterfaceImp(
    view: QandaWebView,
    private val activity: Activity,
    private val event: QandaPremiumLandingWebViewInterfaceEvent
) : QandaWebViewInterface(view), QandaPremiumLandingWebViewInterfaceEvent {
    /**
     * Each override forwards its call unchanged to event; none filters, transforms or reorders
     * calls.
     */
    override fun onRegisterGroupPurchase() {
        event.onRegisterGroupPurchase()
    }

    override fun onRestorePremiumMembershipSubscription() {
        event.onRestorePremiumMembershipSubscription()
    }

    override fun onShareParentViewLink(shareParentViewLink: QandaPremiumShareParentViewLink) {
        event.onShareParentViewLink(shareParentViewLink)
    }

    override fun onPlaySolutionVideo(webViewExplanationVideo: WebViewExplanationVideo) {
        event.onPlaySolutionVideo(webViewExplanationVideo)
    }

    override fun onCloseCurrentWebview(data: QandaPremiumWebCloseCurrentWebView?) {
        event.onCloseCurrentWebview(data)
    }

    override fun onOpenRequestParentView(redirect: QandaPremiumRedirect) {
        event.onOpenRequestParentView(redirect)
    }

    /**
     * Final, so subclasses cannot change the routing. Null data gives a null action, matches no
     * branch and is still passed to the superclass.
     */
    final override fun handleWebViewData(data: WebViewData?) {
        // Every callback, and so every listener method, runs on the UI thread. runOnUiThread runs
        // the block at once when already on that thread and posts it otherwise.
        activity.runOnUiThread {
            // Keys are compared as exact strings. For a payload action, a missing payload makes
            // checkNotNull throw and a mismatched one makes decoding throw. The listener and
            // super.handleWebViewData are then skipped for that message, except for
            // closeCurrentWebview, which catches both.
            when (data?.action) {
                "openRequestParentView" -> {
                    val eventData =
                        ktxJson().decodeFromJsonElement<QandaPremiumRedirect>(checkNotNull(data.payload))
                    onOpenRequestParentView(eventData)
                }
                "playVideo" -> {
                    val eventData = ktxJson().decodeFromJsonElement<WebViewVideo>(checkNotNull(data.payload))
                    onPlayVideo(eventData)
                }
                "openMembershipRevokeView" -> {
                    val eventData =
                        ktxJson().decodeFromJsonElement<QandaPremiumRedirect>(checkNotNull(data.payload))
                    onOpenMembershipRevokeView(eventData)
                }
                "goBack" -> {
                    // Reads no payload; any payload sent with goBack is ignored.
                    goBack()
                }
                "registerPremiumMembership" -> {
                    onRegisterPremiumMembership()
                }
                "cancelRevokePremiumMembership" -> {
                    onCancelRevokePremiumMembership()
                }
                "playSolutionVideo" -> {
                    val eventData =
                        ktxJson().decodeFromJsonElement<WebViewExplanationVideo>(checkNotNull(data.payload))
                    onPlaySolutionVideo(eventData)
                }
                "closeCurrentWebview" -> {
                    // A missing or malformed payload is passed on as null.
                    val eventData =
                        kotlin.runCatching {
                            ktxJson().decodeFromJsonElement<QandaPremiumWebCloseCurrentWebView>(
                                checkNotNull(data.payload)
                            )
                        }.getOrNull()
                    onCloseCurrentWebview(eventData)
                }
                "registerGroupPurchase" -> {
                    onRegisterGroupPurchase()
                }
                "revokePremiumMembership" -> {
                    onRevokePremiumMembership()
                }
                "restorePremiumMembershipSubscriptionToStudent" -> {
                    // No payload is decoded for this action, so the callback takes no arguments.
                    onRestorePremiumMembershipSubscriptionToStudent()
                }
                "restorePremiumMembershipSubscription" -> {
                    onRestorePremiumMembershipSubscription()
                }
                "openBottomSheetDialog" -> {
                    val eventData =
                        ktxJson().decodeFromJsonElement<QandaPremiumRedirect>(checkNotNull(data.payload))
                    onOpenBottomSheetDialog(eventData)
                }
                "shareParentViewLink" -> {
                    val eventData =
                        ktxJson().decodeFromJsonElement<QandaPremiumShareParentViewLink>(
                            checkNotNull(data.payload)
                        )
                    onShareParentViewLink(eventData)
                }
                "openMembershipManageView" -> {
                    val eventData =
                        ktxJson().decodeFromJsonElement<QandaPremiumRedirect>(checkNotNull(data.payload))
                    onOpenMembershipManageView(eventData)
                }
                "revokePremiumMembershipToStudent" -> {
                    onRevokePremiumMembershipToStudent()
                }
            }

            // Runs after the matched callback for every message, unknown actions included, so the
            // base interface always handles it second.
            super.handleWebViewData(data)
        }
    }

    override fun onOpenMembershipRevokeView(redirect: QandaPremiumRedirect) {
        event.onOpenMembershipRevokeView(redirect)
    }

    override fun onRevokePremiumMembership() {
        event.onRevokePremiumMembership()
    }

    override fun onRevokePremiumMembershipToStudent() {
        event.onRevokePremiumMembershipToStudent()
    }

    override fun goBack() {
        event.goBack()
    }

    override fun onPlayVideo(webViewVideo: WebViewVideo) {
        event.onPlayVideo(webViewVideo)
    }

    override fun onRegisterPremiumMembership() {
        event.onRegisterPremiumMembership()
    }

    override fun onRestorePremiumMembershipSubscriptionToStudent() {
        event.onRestorePremiumMembershipSubscriptionToStudent()
    }

    override fun onOpenBottomSheetDialog(redirect: QandaPremiumRedirect) {
        event.onOpenBottomSheetDialog(redirect)
    }

    override fun onOpenMembershipManageView(redirect: QandaPremiumRedirect) {
        event.onOpenMembershipManageView(redirect)
    }

    override fun onCancelRevokePremiumMembership() {
        event.onCancelRevokePremiumMembership()
    }
}
