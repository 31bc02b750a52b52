/*
 * Logs the OK click with the diff_qanda_account extra and dismisses a dialog, both taken from
 * fields that are set after construction.
 */
package com.tortario.premium.paywall

import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog

private class RegisterMembershipToStudentFailDismissAction : (SingleCtaButtonDialog) -> Unit {
    lateinit var activity: QandaPremiumPaywallActivity
    /**
     * Both fields must be assigned before invoke, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: SingleCtaButtonDialog

    override fun invoke(it: SingleCtaButtonDialog) {
        activity.firebaseLogger.logEventWithExtras("fail_popup_ok_click", "diff_qanda_account")
        dialog.dismiss()
    }
}
