/*
 * Declares the callbacks that the premium landing web view can trigger. They cover membership
 * registration, revocation and restore, parent view sharing and requests, video playback,
 * navigation and closing. QandaPremiumLandingWebViewInterfaceImp implements this interface and
 * also forwards each call to an instance of it supplied by the host.
 */
package com.tortario.premium.web

import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.model.webview.WebViewVideo

interface QandaPremiumLandingWebViewInterfaceEvent {
    fun onRegisterGroupPurchase()
    fun onRestorePremiumMembershipSubscription()
    fun onShareParentViewLink(shareParentViewLink: QandaPremiumShareParentViewLink)
    fun onPlaySolutionVideo(webViewExplanationVideo: WebViewExplanationVideo)
    /**
     * Receives null when the close action arrives without a payload or with one that fails to
     * decode.
     */
    fun onCloseCurrentWebview(data: QandaPremiumWebCloseCurrentWebView?)
    fun onOpenRequestParentView(redirect: QandaPremiumRedirect)
    fun onOpenMembershipRevokeView(redirect: QandaPremiumRedirect)
    fun onRevokePremiumMembership()
    fun onRevokePremiumMembershipToStudent()
    fun goBack()
    fun onPlayVideo(webViewVideo: WebViewVideo)
    fun onRegisterPremiumMembership()
    fun onRestorePremiumMembershipSubscriptionToStudent()
    fun onOpenBottomSheetDialog(redirect: QandaPremiumRedirect)
    fun onOpenMembershipManageView(redirect: QandaPremiumRedirect)
    fun onCancelRevokePremiumMembership()
}
