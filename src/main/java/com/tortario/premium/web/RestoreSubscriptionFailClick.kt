/*
 * Failure popup button callback. It logs fail_popup_ok_click tagged diff_store_account, then
 * dismisses the dialog captured at construction instead of the one passed to invoke.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog

internal class RestoreSubscriptionFailClick(
    private val activity: PremiumWebActivity,
    private val dialog: SingleCtaButtonDialog,
): (SingleCtaButtonDialog) -> Unit {

    override fun invoke(it: SingleCtaButtonDialog) {
        activity.premiumFirebaseLogger.logEvent("fail_popup_ok_click", "diff_store_account")
        dialog.dismiss()
    }
}
