/*
 * Button handler for a cancel popup: logs the confirm click, then dismisses the dialog captured at
 * construction rather than the argument.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog

internal class DismissCancelLambda(
    val activity: QandaPremiumWebActivity,
    val dialog: SingleCtaButtonDialog,
) : (SingleCtaButtonDialog) -> Unit {

    override fun invoke(shownDialog: SingleCtaButtonDialog) {
        activity.qandaPremiumFirebaseLogger.logEvent("unsub_cancel_popup_confirm_click", null)
        dialog.dismiss()
    }
}
