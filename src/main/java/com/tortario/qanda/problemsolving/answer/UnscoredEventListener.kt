/*
 * Callbacks an answer list raises for answer text edits, single manual marks, and submitting all
 * marks keyed by string.
 */
package com.tortario.qanda.problemsolving.answer

import com.tortario.qanda.problemsolving.answer.model.ManualMark
import com.tortario.qanda.problemsolving.answer.model.MarkResult

interface UnscoredEventListener {
    fun onAnswerChanged(position: Int, answer: String)
    fun onManualMarked(manualMark: ManualMark)
    fun onSubmit(manualMarks: Map<String, MarkResult>)
}
