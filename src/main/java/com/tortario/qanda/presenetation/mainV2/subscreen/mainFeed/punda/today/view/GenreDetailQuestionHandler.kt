/*
 * Decides what happens when a genre-detail question is picked. A question with a positive
 * lastSolvedId gets a two-option history dialog, and any other question goes straight to the
 * solved-question screen through GenreDetailActivity.openSolvedQuestion.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.today.view

import com.tortario.baseapp.dialog.HistoryChoiceDialog
import com.tortario.baseapp.widget.choice.DialogOption
import com.tortario.punda.entity.PundaQuestion
import com.tortario.qanda.R

class GenreDetailQuestionHandler(
        private val activity: GenreDetailActivity
) : (PundaQuestion) -> Unit {
    override fun invoke(question: PundaQuestion) {
        when {
            // A null, zero or negative lastSolvedId counts as not solved before; for example,
            // lastSolvedId 0 skips the dialog and opens question.id directly.
            question.lastSolvedId != null && question.lastSolvedId!! > 0 -> {
                val lastSolvedQuestionId = question.id
                val lastSolvedId = question.lastSolvedId!!
                val dialog: HistoryChoiceDialog =
                        HistoryChoiceDialog(
                                activity,
                                listOf(
                                        DialogOption(0, this@GenreDetailQuestionHandler.activity.getString(R.string.punda_question_last_history_alert_question)),
                                        DialogOption(1, this@GenreDetailQuestionHandler.activity.getString(R.string.punda_question_last_history_alert_history))
                                )
                        )
                activity.apply {
                    dialog.setTitleText(getString(R.string.punda_question_last_history_alert_dialog))
                    dialog.setCloseButtonText(getString(R.string.btn_close))
                    dialog.listener =
                            HistoryAlertListener(activity, lastSolvedQuestionId, lastSolvedId, dialog)
                    // The unqualified dialog is the local val, because locals win over the apply
                    // receiver's members. this.dialog is the activity's own property, set to the
                    // new dialog before it is shown.
                    this.dialog = dialog
                }
                dialog.show()
            }
            else -> GenreDetailActivity.openSolvedQuestion(activity, question.id)
        }
    }
}
