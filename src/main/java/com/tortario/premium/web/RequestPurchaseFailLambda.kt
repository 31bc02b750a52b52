/*
 * Button handler for a failed purchase request: logs the OK click tagged diff_qanda_account, then
 * dismisses the captured dialog, not the argument.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog

internal class RequestPurchaseFailLambda(
    val activity: QandaPremiumWebActivity,
    val dialog: SingleCtaButtonDialog,
) : Function1<SingleCtaButtonDialog, Unit> {

    override fun invoke(shownDialog: SingleCtaButtonDialog) {
        activity.qandaPremiumFirebaseLogger
                .logEvent("fail_popup_ok_click", "diff_qanda_account")
        dialog.dismiss()
    }
}
