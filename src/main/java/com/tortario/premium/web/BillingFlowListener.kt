/*
 * Handles the events of one billing flow attempt. The plan flag picks both the retry rule and the
 * analytics event name, and the caller's onComplete runs only when the flow is dismissed.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog
import com.tortario.qanda.baseapp.util.payment.QandaPremiumLaunchBillingFlowListener
import com.tortario.qanda.core.app.showToast

class BillingFlowListener(
    val isBasicPlan: Boolean,
    val activity: QandaPremiumWebActivity,
    val onComplete: Function0<Unit>,
) : QandaPremiumLaunchBillingFlowListener {

    override fun onBillingClientNotAvailable() {
        val dialog = SingleCtaButtonDialog(activity)
        dialog.setTitle(2131952954)
        dialog.setMessage(activity.getString(2131952955, "Google Play"))
        // The button only dismisses this dialog; no retry or callback follows.
        dialog.setOnButtonClickListener(ShowNotAvailableDismissLambda(dialog))
        dialog.show()
    }

    override fun shouldRetry(): Boolean {
        // A basic plan retries when the purchase was cancelled; any other plan retries while no
        // purchase exists.
        return if (isBasicPlan) activity.qandaPremiumManager.isPurchaseCancelled() else !activity.qandaPremiumManager.hasPurchase()
    }

    override fun onSuccess() {
        activity.qandaPremiumFirebaseLogger.logEvent(
            if (isBasicPlan) "premium_page_pay_bottom_sheet_view" else "pay_landing_pay_bottom_sheet_view",
            null,
        )
    }

    override fun onError(throwable: Throwable?) {
        activity.showToast(2131952114)
    }

    override fun onDismissed() {
        // Success and error do not call onComplete here; only dismissal does.
        onComplete()
    }
}
