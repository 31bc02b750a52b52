package com.tortario.qanda.question.ui

class AskQuestionSetMeUiCallback(private val activity: AskQuestionActivity): (Int) -> Unit {

    /**
     * The count is ignored. Any result only re-checks the question type tooltip.
     */
    override fun invoke(typeCount: Int) {
        activity.checkQuestionTypeTooltip()
    }
}
