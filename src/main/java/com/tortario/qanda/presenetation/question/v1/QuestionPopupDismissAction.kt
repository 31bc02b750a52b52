/*
 * Action that only dismisses the given question popup dialog when invoked.
 */
package com.tortario.qanda.presenetation.question.v1

import popup.QuestionPopupDialog

class QuestionPopupDismissAction(
    private val dialog: QuestionPopupDialog
) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
    }
}
