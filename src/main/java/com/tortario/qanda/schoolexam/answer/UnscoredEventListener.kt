/*
 * Carries events from the unscored answer list to its owner: an answer edit by question id, a
 * single mark change, and submission of the collected marks.
 */
package com.tortario.qanda.schoolexam.answer

import com.tortario.qanda.schoolexam.answer.model.ManualMark
import com.tortario.qanda.schoolexam.answer.model.MarkResult

interface UnscoredEventListener {
    fun onAnswerChanged(studentQuestionId: Int, answer: String?)

    fun onMarkChanged(mark: ManualMark)

    fun onSubmit(manualMarks: Map<String, MarkResult>)
}
