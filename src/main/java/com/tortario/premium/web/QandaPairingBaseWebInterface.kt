/*
 * Routes actions posted from a web view to overridable hooks for pairing and premium membership
 * flows. handleWebViewData switches to the activity's UI thread, matches the action string and,
 * for actions that carry one, decodes the JSON payload into a typed model. It then calls the
 * matching hook and finally passes the same data to the base interface. Subclasses override only
 * the hooks they need.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.data.common.util.ktxJson
import com.tortario.qanda.domain.common.model.webview.WebViewData
import com.tortario.qanda.domain.common.model.webview.WebViewMembershipToStudent
import com.tortario.qanda.domain.common.model.webview.WebViewSendPairingKakao
import com.tortario.qanda.domain.common.model.webview.WebViewSendPairingSms
import kotlinx.serialization.json.decodeFromJsonElement

open class QandaPairingBaseWebInterface(
    private val activity: BaseActivity,
    webView: QandaWebView
) : QandaWebViewInterface(webView) {
    /**
     * Every hook is empty by default, so an action whose hook a subclass does not override is
     * matched and then ignored here.
     */
    open fun onSendSchoolOrGradeChanged() {}
    open fun onRegisterPremiumMembership() {}
    open fun onOpenPremiumPaymentPageExternal() {}
    open fun onRevokePremiumMembership() {}
    open fun onRestorePremiumMembershipSubscription() {}
    open fun onSendPairingRequestKakao(webViewVideoDetail: WebViewSendPairingKakao) {}
    open fun onRegisterPremiumMembershipToStudent(webViewMembershipToStudent: WebViewMembershipToStudent) {}
    open fun onSendPairingRequestSms(webViewConceptBookDetail: WebViewSendPairingSms) {}
    open fun onRevokePremiumMembershipToStudent() {}
    open fun onRestorePremiumMembershipSubscriptionToStudent(webViewMembershipToStudent: WebViewMembershipToStudent) {}

    final override fun handleWebViewData(data: WebViewData?) {
        activity.runOnUiThread {
            // Action strings must match exactly, including case; for example
            // "sendPairingRequestSMS" goes to onSendPairingRequestSms. A null data or an unknown
            // action matches no branch, and no hook is called.
            when (data?.action) {
                "openPremiumPaymentPageExternal" -> {
                    onOpenPremiumPaymentPageExternal()
                }
                "sendSchoolOrGradeChanged" -> {
                    onSendSchoolOrGradeChanged()
                }
                "registerPremiumMembership" -> {
                    onRegisterPremiumMembership()
                }
                "sendPairingRequestKakao" -> {
                    // If the payload is missing, checkNotNull throws IllegalStateException, and a
                    // payload that does not fit the model makes decodeFromJsonElement throw.
                    // Either way the hook and the super call are skipped for that message.
                    onSendPairingRequestKakao(
                        ktxJson().decodeFromJsonElement<WebViewSendPairingKakao>(checkNotNull(data.payload))
                    )
                }
                "registerPremiumMembershipToStudent" -> {
                    onRegisterPremiumMembershipToStudent(
                        ktxJson().decodeFromJsonElement<WebViewMembershipToStudent>(checkNotNull(data.payload))
                    )
                }
                "sendPairingRequestSMS" -> {
                    onSendPairingRequestSms(
                        ktxJson().decodeFromJsonElement<WebViewSendPairingSms>(checkNotNull(data.payload))
                    )
                }
                "revokePremiumMembership" -> {
                    onRevokePremiumMembership()
                }
                "restorePremiumMembershipSubscriptionToStudent" -> {
                    onRestorePremiumMembershipSubscriptionToStudent(
                        ktxJson().decodeFromJsonElement<WebViewMembershipToStudent>(checkNotNull(data.payload))
                    )
                }
                "restorePremiumMembershipSubscription" -> {
                    onRestorePremiumMembershipSubscription()
                }
                "revokePremiumMembershipToStudent" -> {
                    onRevokePremiumMembershipToStudent()
                }
            }

            // Runs after every branch, and also when nothing matched, so the base interface's
            // handling always follows the hook.
            super.handleWebViewData(data)
        }
    }
}
