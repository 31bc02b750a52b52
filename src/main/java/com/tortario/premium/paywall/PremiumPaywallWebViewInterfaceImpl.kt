/*
 * Turns JavaScript messages from the paywall web page into native actions on the paywall activity.
 * dispatchData moves onto the UI thread, and handleJsMessage switches on the message type string.
 * Where a type carries a payload, it is decoded with ktxJson before the code starts purchases,
 * shows dialogs, plays videos or opens screens through the activity. After the switch, the message
 * is always passed on to the superclass dispatchData, including null data and types not listed
 * here.
 */
package com.tortario.premium.paywall

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.tortario.premium.PremiumPurchasePlanDialogFragment
import com.tortario.premium.R
import com.tortario.premium.web.ParentPaymentActivity
import com.tortario.qanda.baseapp.log.QandaPairingFirebaseLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.util.ktxJson
import com.tortario.qanda.domain.common.model.webview.WebViewData
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.model.webview.WebViewPurchaseMembership
import com.tortario.qanda.domain.common.model.webview.WebViewRequestProductInfo
import com.tortario.qanda.domain.common.model.webview.WebViewVideo
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * activity and event are both the paywall activity, and the PremiumPaywallWebViewInterfaceEvent
 * members are forwarded to event by delegation.
 */
class PremiumPaywallWebViewInterfaceImpl(
    webView: QandaWebView,
    private val activity: PremiumPaywallActivity,
    private val event: PremiumPaywallActivity
) : QandaWebViewInterface(webView, event), PremiumPaywallWebViewInterfaceEvent by event {

    /**
     * The handlers touch dialogs, fragments and activities, which need the main thread;
     * runOnUiThread runs at once if already on it and posts otherwise.
     */
    override fun dispatchData(data: WebViewData?) {
        activity.runOnUiThread {
            handleJsMessage(data)
        }
    }

    private fun handleJsMessage(data: WebViewData?) {
        // Null data skips every handler but still reaches the super call at the end.
        if (data != null) {
            when (data.type) {
                "restorePremiumMembershipSubscription" ->
                    event.purchasePremium(restorePurchase = PaywallAction(event, RESTORE_PURCHASE))
                "requestProductInfo" -> {
                    // checkNotNull throws IllegalStateException when the message has no json
                    // payload, and decoding errors propagate the same way; the other payload types
                    // follow this pattern too.
                    val value = ktxJson.decodeFromJsonElement(
                        WebViewRequestProductInfo.serializer(),
                        checkNotNull(data.json)
                    )
                    // Launched in the activity's lifecycleScope, so the request is cancelled if
                    // the activity is destroyed.
                    event.lifecycleScope.launchCoroutine {
                        requestProductInfo(value, event)
                    }
                }
                // 상품구매
                "registerPremiumMembership" -> {
                    // The trial check only chooses which click event name is logged.
                    val isFreeTrialAvailable =
                        event.premiumViewModel.premiumStatus.value is PremiumStatus.NotUsing.FreeTrialAvailable
                    event.paywallLogger.logClick(
                        if (isFreeTrialAvailable) "pay_landing_pay_click_trial" else "pay_landing_pay_click_regular"
                    )
                    // productCodes may be null when userStatus is not loaded; the PaywallAction
                    // carries PURCHASE_STUDENT.
                    event.purchasePremium(
                        productCodes = event.premiumViewModel.userStatus?.productCodes,
                        restorePurchase = PaywallAction(event, PURCHASE_STUDENT)
                    )
                }
                "registerPremiumMembershipToStudent" -> {
                    val isFreeTrialAvailable =
                        event.premiumViewModel.premiumStatus.value is PremiumStatus.NotUsing.FreeTrialAvailable
                    event.paywallLogger.logClick(
                        if (isFreeTrialAvailable) "pay_landing_pay_click_trial" else "pay_landing_pay_click_regular"
                    )
                    // The only difference from "registerPremiumMembership" is the PURCHASE_PARENT
                    // action.
                    event.purchasePremium(
                        productCodes = event.premiumViewModel.userStatus?.productCodes,
                        restorePurchase = PaywallAction(event, PURCHASE_PARENT)
                    )
                }
                "playSolutionVideo" -> {
                    // Opens the explanation video for the payload URL, tagged as coming from the
                    // paywall sample.
                    ktxJson.decodeFromJsonElement(
                        WebViewExplanationVideo.serializer(),
                        checkNotNull(data.json)
                    ).let { webVideo ->
                        event.startActivity(
                            AppNavigatorProvider.videoExplanationNavigator.getIntent(webVideo.strUrl, event)
                                .putExtra("from", "paywall_sample")
                        )
                    }
                }
                "purchasePremiumPromotion" -> {
                    val webViewMembership =
                        ktxJson.decodeFromJsonElement<WebViewPurchaseMembership>(checkNotNull(data.json))
                    event.lifecycleScope.launchCoroutine {
                        purchasePromotion(webViewMembership, event)
                    }
                }
                "startADFreeMembership" -> {
                    // Despite the local name, this is the activity's premium view model.
                    val premiumManager = event.premiumViewModel
                    val hasPurchase = premiumManager.currentPurchase != null
                    // With a current purchase, validity comes from hasValidPurchase; without one,
                    // it falls back to the user's subscription, e.g. a subscription with isExpired
                    // false gives true, while a null userStatus gives false.
                    val hasActiveMembership = if (hasPurchase) {
                        premiumManager.hasValidPurchase()
                    } else {
                        val currentSubscription = premiumManager.userStatus?.currentSubscription
                        currentSubscription != null && !currentSubscription.isExpired
                    }
                    // Stored on the activity before purchaseMembership is called.
                    event.hasActiveMembership = hasActiveMembership
                    val listener = PurchaseAdFreeListener(event, hasPurchase)
                    // An active membership calls purchaseMembership without product codes;
                    // otherwise the userStatus product codes are passed.
                    if (hasActiveMembership) {
                        premiumManager.purchaseMembership(event, listener = listener)
                    } else {
                        premiumManager.purchaseMembership(
                            event,
                            premiumManager.userStatus?.productCodes,
                            listener = listener
                        )
                    }
                }
                "registerGroupPurchase" -> {
                    // requireNotNull throws IllegalArgumentException if userStatus has not been
                    // loaded yet.
                    val userStatus = requireNotNull(event.premiumViewModel.userStatus)
                    PremiumPurchasePlanDialogFragment
                        .newInstance(
                            userStatus = userStatus,
                            isAvailableFreeTrial = event.premiumViewModel.premiumStatus.value is PremiumStatus.NotUsing.FreeTrialAvailable
                        )
                        .show(event.supportFragmentManager)
                }
                // 결제 시작 클릭
                "purchasePremiumMembership" -> {
                    val webViewPurchaseMembership = ktxJson.decodeFromJsonElement(
                        WebViewPurchaseMembership.serializer(),
                        checkNotNull(data.json)
                    )
                    // The product comes straight from the payload's productId, with the
                    // PURCHASE_SELF action.
                    event.purchasePremium(
                        productId = webViewPurchaseMembership.productId,
                        restorePurchase = PaywallAction(event, PURCHASE_SELF)
                    )
                }
                // revokePremiumMembership -> 해지 팝업 보여줌.
                "revokePremiumMembership" -> {
                    // The popup view is logged before the dialog is built.
                    event.paywallLogger.logView("unsub_popup_view")
                    val dialog = SingleCtaButtonDialog(event)
                    dialog.setTitle(R.string.premium_revoke_membership_title)
                    dialog.setMessage(dialog.context.getString(R.string.premium_revoke_membership_message))
                    // Confirming sets RESULT_OK and closes the paywall activity.
                    dialog.setPositiveButton(R.string.premium_revoke_membership_confirm) {
                        event.setResult(Activity.RESULT_OK)
                        event.finish()
                    }
                    // The negative label is formatted with "Google Play"; pressing it only closes
                    // the popup and logs a click.
                    dialog.setNegativeButton(
                        event.getString(R.string.premium_revoke_membership, "Google Play")
                    ) {
                        dialog.dismiss()
                        event.paywallLogger.logClick("unsub_popup_send")
                    }
                    // Not cancelable, so the popup closes only through one of its two buttons.
                    dialog.setCancelable(false)
                    dialog.show()
                }

                "cancelRevokePremiumMembership" -> {
                    // Result code 2 differs from both RESULT_OK (-1) and RESULT_CANCELED (0), so
                    // the caller can tell this outcome apart.
                    event.setResult(2)
                    event.finish()
                }

                "playVideo" -> {
                    val webViewVideo = ktxJson.decodeFromJsonElement(
                        WebViewVideo.serializer(),
                        checkNotNull(data.json)
                    )
                    event.startActivity(
                        Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(
                                Uri.parse(webViewVideo.strVideoUrl),
                                "video/*"
                            )
                        }
                    )
                }

                "openRequestParentView" -> {
                    ktxJson.decodeFromJsonElement(
                        PremiumRedirect.serializer(),
                        checkNotNull(data.json)
                    )
                    // Opens the parent payment screen with a "from" extra naming the paywall's
                    // parent button.
                    event.startActivity(
                        Intent(event, ParentPaymentActivity::class.java).apply {
                            putExtra("from", QandaPairingFirebaseLogger.From.PREMIUM_LP_PARENT_BUTTON.value)
                        }
                    )
                }
            }
        }

        // Reached for every message, handled or not, on the UI thread.
        super.dispatchData(data)
    }

}
