/*
 * Logs the same fail_popup_ok_click event with diff_store_account as RestoreSubscriptionFailClick
 * does, then dismisses the dialog it captured at construction.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog

internal class RestoreSubscriptionStudentFailClick(
    private val activity: PremiumWebActivity,
    private val dialog: SingleCtaButtonDialog,
): (SingleCtaButtonDialog) -> Unit {

    override fun invoke(it: SingleCtaButtonDialog) {
        activity.premiumFirebaseLogger.logEvent("fail_popup_ok_click", "diff_store_account")
        dialog.dismiss()
    }
}
