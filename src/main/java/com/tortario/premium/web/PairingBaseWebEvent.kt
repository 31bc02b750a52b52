/*
 * Callbacks a host implements to receive pairing and premium membership requests sent from web
 * content. PairingBaseWebInterface maps each message name to one of these methods on the UI
 * thread, and the methods that take a model receive it decoded from the message's JSON parameters.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.webview.QandaWebViewEvent
import com.tortario.qanda.domain.common.model.webview.WebViewMembershipToStudent
import com.tortario.qanda.domain.common.model.webview.WebViewSendPairingKakao
import com.tortario.qanda.domain.common.model.webview.WebViewSendPairingSms

interface PairingBaseWebEvent : QandaWebViewEvent {
    fun sendPairingRequestSms(sms: WebViewSendPairingSms)
    fun sendPairingRequestKakao(kakao: WebViewSendPairingKakao)
    fun restorePremiumMembershipSubscription()
    fun revokePremiumMembership()
    fun registerPremiumMembership()
    fun restorePremiumMembershipSubscriptionToStudent(membership: WebViewMembershipToStudent)
    fun revokePremiumMembershipToStudent()
    fun registerPremiumMembershipToStudent(membership: WebViewMembershipToStudent)
    fun sendSchoolOrGradeChanged()
    fun openPremiumPaymentPageExternal()
}
