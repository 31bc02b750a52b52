/*
 * Sets the free-question flag on the view model's current question info and reassigns it so
 * observers are notified; a null value is simply reassigned.
 */
package com.tortario.qanda.presenetation.question.v2

import common.app.qanda.presentation.question.ask.QuestionViewModel

class FreeQuestionUpdateHandler(
    private val viewModel: QuestionViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(isFree: Boolean) {
        val questionInfo = viewModel.questionInfoLiveData.value
        questionInfo?.isFreeQuestion = isFree
        viewModel.questionInfoLiveData.value = questionInfo
    }
}
