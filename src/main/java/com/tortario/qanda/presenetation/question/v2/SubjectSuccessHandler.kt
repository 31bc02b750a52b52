/*
 * Wraps each received subject in an Event and sets it on the view model's subjectLiveData; setting
 * value requires the main thread.
 */
package com.tortario.qanda.presenetation.question.v2

import common.app.base.event.Event
import common.app.domain.subject.SubjectResponse
import common.app.qanda.presentation.question.ask.QuestionViewModel

class SubjectSuccessHandler(
    private val viewModel: QuestionViewModel
) : Function1<SubjectResponse, Unit> {
    override fun invoke(subject: SubjectResponse) {
        viewModel.subjectLiveData.value = Event(subject)
    }
}
