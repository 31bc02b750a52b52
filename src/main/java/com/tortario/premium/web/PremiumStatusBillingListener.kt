/*
 * Reacts to the stages of a premium billing flow for the status activity. It decides whether the
 * flow may start, shows a Google Play notice dialog, hands continuation to the supplied callback,
 * shows a toast on failure and logs an analytics event on success.
 */
package com.tortario.premium.web

import com.tortario.premium.R
import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog
import com.tortario.qanda.baseapp.util.payment.PremiumLaunchBillingFlowListener
import com.tortario.qanda.core.app.showToast

class PremiumStatusBillingListener(
    private val willRedirectToSuccess: Boolean,
    private val activity: PremiumStatusActivity,
    private val callback: () -> Unit,
) : PremiumLaunchBillingFlowListener {

    /**
     * Only when willRedirectToSuccess is true does this return canPurchase(). When it is false,
     * takeIf yields null and the elvis falls back to true.
     */
    override fun shouldProceed(): Boolean {
        return willRedirectToSuccess.takeIf { it }
            ?.let { activity.premiumManager.canPurchase() } ?: true
    }

    override fun showGooglePlayDialog() {
        activity.run {
            SingleCtaButtonDialog(this).apply {
                setTitle(R.string.noti_google_play_dialog_title)
                setMessage(getString(R.string.noti_google_play_dialog_message, "Google Play"))
                setOnButtonClick({ cancel() })
            }.show()
        }
    }

    override fun onContinue() {
        callback.invoke()
    }

    override fun onError(throwable: Throwable) {
        activity.showToast(R.string.error_purchase_fail)
    }

    override fun onSuccess() {
        // The logged event name is chosen by willRedirectToSuccess, and null is passed as the
        // event parameters.
        val eventName = when (willRedirectToSuccess) {
            true -> "premium_page_pay_bottom_sheet_view"
            false -> "pay_landing_pay_bottom_sheet_view"
        }
        activity.premiumFirebaseLogger.logEvent(eventName, null)
    }
}
