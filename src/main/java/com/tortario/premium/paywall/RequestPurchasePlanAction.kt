/*
 * Shows the purchase-failure popup. It logs that the popup was seen, then opens a one-button
 * dialog whose message names Google Play. The button logs an OK click and closes the dialog.
 */
package com.tortario.premium.paywall

import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog

private class RequestPurchasePlanAction(private val activity: QandaPremiumPaywallActivity) : () -> Unit {
    override fun invoke() {
        // Both events carry the diff_qanda_account extra, so the popup view and its OK click can
        // be matched up.
        activity.firebaseLogger.logEventWithExtras("pay_fail_popup_view", "diff_qanda_account")
        SingleCtaButtonDialog(activity).run {
            setTitle(2131952954)
            setMessage(activity.getString(2131952953, "Google Play"))
            setOnButtonClickListener {
                activity.firebaseLogger.logEventWithExtras("fail_popup_ok_click", "diff_qanda_account")
                dismiss()
            }
            show()
        }
    }
}
