/*
 * Logs unsub_cancel_popup_confirm_click with a null second argument, then dismisses the dialog
 * captured at construction rather than the one passed to invoke.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog

internal class UnsubscribeCancelClick(
    private val activity: PremiumWebActivity,
    private val dialog: SingleCtaButtonDialog,
): (SingleCtaButtonDialog) -> Unit {

    override fun invoke(it: SingleCtaButtonDialog) {
        activity.premiumFirebaseLogger.logEvent("unsub_cancel_popup_confirm_click", null)
        dialog.dismiss()
    }
}
