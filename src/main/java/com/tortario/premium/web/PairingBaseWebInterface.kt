/*
 * Routes named messages from a QandaWebView to a PairingBaseWebEvent on the activity's UI thread.
 * Each known name triggers the matching callback, with JSON parameters decoded into that
 * callback's model type. Every message is then also passed to the base interface.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.baseapp.util.getActivity
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.domain.common.model.webview.WebViewData
import kotlinx.serialization.json.decodeFromJsonElement

open class PairingBaseWebInterface(
    private val event: PairingBaseWebEvent,
    webView: QandaWebView
) : QandaWebViewInterface(webView, event) {
    /**
     * Resolved lazily on the first message; if the view's context yields no activity, every
     * message is dropped, including the base handling.
     */
    private val activityContext by lazy { webView.context.getActivity() }

    override fun handleMessage(data: WebViewData?) {
        activityContext?.runOnUiThread {
            // A null message or an unknown name matches no branch and reaches only the base
            // handler.
            when (data?.name) {
                "sendPairingRequestSMS" -> {
                    // checkNotNull throws IllegalStateException when this message arrives without
                    // parameters, and malformed JSON makes decoding throw; either way the runnable
                    // stops before super.handleMessage runs.
                    event.sendPairingRequestSms(getDefaultJson().decodeFromJsonElement(checkNotNull(data?.parameters)))
                }
                "sendPairingRequestKakao" -> {
                    event.sendPairingRequestKakao(getDefaultJson().decodeFromJsonElement(checkNotNull(data?.parameters)))
                }
                "restorePremiumMembershipSubscription" -> {
                    event.restorePremiumMembershipSubscription()
                }
                "revokePremiumMembership" -> {
                    event.revokePremiumMembership()
                }
                "registerPremiumMembership" -> {
                    event.registerPremiumMembership()
                }
                "sendSchoolOrGradeChanged" -> event.sendSchoolOrGradeChanged()
                "restorePremiumMembershipSubscriptionToStudent" -> {
                    event.restorePremiumMembershipSubscriptionToStudent(getDefaultJson().decodeFromJsonElement(checkNotNull(data?.parameters)))
                }
                "revokePremiumMembershipToStudent" -> {
                    event.revokePremiumMembershipToStudent()
                }
                "registerPremiumMembershipToStudent" -> {
                    event.registerPremiumMembershipToStudent(getDefaultJson().decodeFromJsonElement(checkNotNull(data?.parameters)))
                }
                "openPremiumPaymentPageExternal" -> {
                    event.openPremiumPaymentPageExternal()
                }
            }
            // The base interface handles every message as well
            super.handleMessage(data)
        }
    }
}
