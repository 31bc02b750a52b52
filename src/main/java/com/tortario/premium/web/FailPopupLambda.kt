/*
 * Logs a fail-popup OK click tagged diff_qanda_account, then dismisses the dialog stored in this
 * object.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog

internal class FailPopupLambda : (SingleCtaButtonDialog) -> Unit {
    /**
     * Both properties must be assigned before invoke, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: QandaPremiumWebActivity
    lateinit var dialog: SingleCtaButtonDialog
    override fun invoke(shownDialog: SingleCtaButtonDialog) {
        activity.qandaPremiumFirebaseLogger.logEvent("fail_popup_ok_click", "diff_qanda_account")
        dialog.dismiss()
    }
}
