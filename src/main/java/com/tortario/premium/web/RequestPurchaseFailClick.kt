/*
 * Failure popup button callback. It logs fail_popup_ok_click with diff_qanda_account, then
 * dismisses the dialog captured at construction rather than the one passed to invoke.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog

internal class RequestPurchaseFailClick(
    private val activity: PremiumWebActivity,
    private val dialog: SingleCtaButtonDialog,
): (SingleCtaButtonDialog) -> Unit {

    override fun invoke(it: SingleCtaButtonDialog) {
        activity.premiumFirebaseLogger.logEvent("fail_popup_ok_click", "diff_qanda_account")
        dialog.dismiss()
    }
}
