/*
 * Submits either the pending or the sendable answers for the given index, applies the results, and
 * then resets the current index to 0.
 */
package com.tortario.punda.qlearning.study

import com.tortario.punda.entity.SendableQLearningSolve
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun QLearningGenreStudyViewModel.solveMultiQuestionBody(pending: Boolean, index: Int) {
    val answers = Ref.ObjectRef<SendableQLearningSolve>()
    answers.element =
        if (pending) SendableQLearningSolve(getPendingAnswersOf(this))
        else SendableQLearningSolve(getSendableAnswersOf(this))
    withContext(Dispatchers.IO) { solveMultiQuestionResult(index, answers) }
        .let { callApplyAnswers(it?.results, pending) }
    setCurrentIndex(0)
}
