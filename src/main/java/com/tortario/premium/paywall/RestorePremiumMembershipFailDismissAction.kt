/*
 * Click action for a restore failure: it logs the OK click with the diff_store_account extra and
 * then dismisses the dialog.
 */
package com.tortario.premium.paywall

import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog

private class RestorePremiumMembershipFailDismissAction(
    private val activity: QandaPremiumPaywallActivity,
    private val dialog: SingleCtaButtonDialog
) : (SingleCtaButtonDialog) -> Unit {
    override fun invoke(it: SingleCtaButtonDialog) {
        activity.firebaseLogger.logEventWithExtras("fail_popup_ok_click", "diff_store_account")
        // The dialog closed here is the constructor's, so the invoke argument is ignored.
        dialog.dismiss()
    }
}
