package com.tortario.qanda.question.ui

import popup.QuestionPopupDialog

/**
 * Dismisses the given dialog each time it is invoked.
 */
class AskQuestionPopupDismissCallback(private val dialog: QuestionPopupDialog): () -> Unit {

    override fun invoke() {
        dialog.dismiss()
    }
}
