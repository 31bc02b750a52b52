/*
 * Click action for a failed-registration dialog: it logs the OK click with the diff_qanda_account
 * extra and then dismisses the dialog.
 */
package com.tortario.premium.paywall

import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog

private class RegisterMembershipFailDismissAction(
    private val activity: QandaPremiumPaywallActivity,
    private val dialog: SingleCtaButtonDialog
) : (SingleCtaButtonDialog) -> Unit {
    override fun invoke(it: SingleCtaButtonDialog) {
        activity.firebaseLogger.logEventWithExtras("fail_popup_ok_click", "diff_qanda_account")
        // The dismissed dialog is the one passed to the constructor, not the invoke argument.
        dialog.dismiss()
    }
}
