/*
 * Handles billing flow outcomes for the premium web activity. If billing is unavailable it shows a
 * one-button dialog that only dismisses; completion runs onPurchased, errors show a toast and
 * success logs an event. isPremiumPage selects both the cancellation check and the event name.
 */
package com.tortario.premium.web

import com.tortario.premium.R
import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog
import com.tortario.qanda.baseapp.util.payment.PremiumLaunchBillingFlowListener
import com.tortario.qanda.core.app.showToast

internal class PurchasePlanBillingListener(
    private val isPremiumPage: Boolean,
    private val activity: PremiumWebActivity,
    private val onPurchased: () -> Unit,
) : PremiumLaunchBillingFlowListener {

    override fun onBillingClientNotAvailable() {
        val dialog = SingleCtaButtonDialog(activity)
        dialog.setTitle(R.string.redirect_to_service_title)
        dialog.setMessage(activity.getString(R.string.redirect_to_service_message, "Google Play"))
        dialog.setOnButtonClick(DismissDialogCallback(dialog))
        dialog.show()
    }

    override fun onBillingFinished() {
        onPurchased()
    }

    override fun isUserCancelled(): Boolean {
        // On the premium page, auto-renew being off counts as cancelled; anywhere else, having no
        // purchase counts as cancelled.
        return if (isPremiumPage) {
            activity.premiumManager.isAutoRenewOff
        } else {
            activity.premiumManager.hasPurchase.not()
        }
    }

    override fun onError(throwable: Throwable) {
        // The throwable is not inspected, so every error shows the same message.
        activity.showToast(R.string.payment_unknown_error)
    }

    override fun onSuccess() {
        activity.premiumFirebaseLogger.logEvent(
            when (isPremiumPage) {
                true -> "premium_page_pay_bottom_sheet_view"
                else -> "pay_landing_pay_bottom_sheet_view"
            },
            null
        )
    }
}
