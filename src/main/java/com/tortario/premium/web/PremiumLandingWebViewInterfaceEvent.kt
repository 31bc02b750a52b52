/*
 * Callbacks for the premium landing web page, called by PremiumLandingWebViewInterfaceImp after it
 * maps a message name to a method and decodes any parameters. PremiumRedirect, video and
 * share-link arguments come from the message JSON, and closeCurrentWebView receives null when its
 * parameters are missing or fail to decode.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.webview.QandaWebViewEvent
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.model.webview.WebViewVideo

interface PremiumLandingWebViewInterfaceEvent : QandaWebViewEvent {
    fun goBack()
    fun openRequestParentView(redirect: PremiumRedirect)
    fun openMembershipRevokeView(redirect: PremiumRedirect)
    fun openMembershipManageView(redirect: PremiumRedirect)
    fun shareParentViewLink(shareParentViewLink: PremiumShareParentViewLink)
    fun cancelRevokePremiumMembership()
    fun playVideo(webViewVideo: WebViewVideo)
    fun playSolutionVideo(webViewExplanationVideo: WebViewExplanationVideo)
    fun closeCurrentWebView(view: PremiumWebCloseCurrentWebView?)
    fun registerPremiumMembership()
    fun registerGroupPurchase()
    fun restorePremiumMembership()
    fun revokePremiumMembership()
    fun restorePremiumMembershipSubscriptionToStudent()
    fun revokePremiumMembershipToStudent()
}
