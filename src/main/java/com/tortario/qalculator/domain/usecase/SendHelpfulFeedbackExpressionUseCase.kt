/*
 * Sends helpful feedback for an expression, with feedbackId passed as the helpful argument of the
 * repository's OCR expression call.
 */
package com.tortario.qalculator.domain.usecase

import com.tortario.qalculator.domain.repository.QalculatorRepository
import javax.inject.Inject

class SendHelpfulFeedbackExpressionUseCase @Inject constructor(
    private val qalculatorRepository: QalculatorRepository
) {
    suspend fun sendHelpfulFeedback(expressionId: Long, feedbackId: Int) =
        qalculatorRepository.sendOcrExpressionHelpfulFeedback(expressionId, feedbackId)
}
