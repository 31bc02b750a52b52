/*
 * Button handler for a failed restore: logs the OK click tagged diff_store_account, then dismisses
 * the dialog captured at construction.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog

internal class RestorePurchaseFailLambda(
    val activity: QandaPremiumWebActivity,
    val dialog: SingleCtaButtonDialog,
) : Function1<SingleCtaButtonDialog, Unit> {

    override fun invoke(shownDialog: SingleCtaButtonDialog) {
        activity.qandaPremiumFirebaseLogger
                .logEvent("fail_popup_ok_click", "diff_store_account")
        dialog.dismiss()
    }
}
