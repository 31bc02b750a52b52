/*
 * Handles the back action of the extra-coin dialog: it logs a "popup_back" CoinMembershipPopup
 * event and dismisses the dialog. The dialog is read through a Ref when the action runs, so it may
 * be assigned after this handler is built.
 */
package com.tortario.qanda.presenetation.question.v1

import android.os.Bundle
import dialogs.ExtraCoinDialog
import kotlin.jvm.internal.Ref
import utils.logFirebaseEvent

class ExtraCoinBackAction(
    private val activity: AskQuestionActivity,
    private val dialog: Ref.ObjectRef<ExtraCoinDialog>,
) : Function0<Unit> {
    override fun invoke() {
        val bundle = Bundle()
        bundle.putString("action", "popup_back")
        logFirebaseEvent(activity, "CoinMembershipPopup", bundle)
        dialog.element.dismiss()
    }
}
