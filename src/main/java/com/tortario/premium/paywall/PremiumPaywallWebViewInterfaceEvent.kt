/*
 * Callbacks a web view host implements for the premium paywall on top of QandaWebViewEvent. They
 * cover the redirect variants, buying, registering, revoking and restoring membership, showing
 * videos, retrying, and going back.
 */
package com.tortario.premium.paywall

import com.tortario.qanda.baseapp.ui.webview.QandaWebViewEvent
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.model.webview.WebViewPurchaseMembership
import com.tortario.qanda.domain.common.model.webview.WebViewVideo

interface PremiumPaywallWebViewInterfaceEvent : QandaWebViewEvent {
    /**
     * Four methods take a PremiumRedirect; their behaviour differs only in whatever the
     * implementer does for each.
     */
    fun redirectTo(redirect: PremiumRedirect)
    fun purchasePremiumMembership(membership: WebViewPurchaseMembership)
    fun showVideo(video: WebViewVideo)
    fun showExplanationVideo(video: WebViewExplanationVideo)
    fun redirectAndFinish(redirect: PremiumRedirect)
    fun registerPremiumMembership()
    fun revokePremiumMembership()
    fun retry()
    fun registerPremiumMembershipToStudent()
    fun restorePremiumMembershipSubscription()
    fun goBack2()
    fun redirectToExternal(redirect: PremiumRedirect)
}
