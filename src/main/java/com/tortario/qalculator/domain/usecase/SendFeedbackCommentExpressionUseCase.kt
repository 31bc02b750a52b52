/*
 * Sends a free-text comment about an expression through the repository's OCR expression comment
 * call, passing its result straight back.
 */
package com.tortario.qalculator.domain.usecase

import com.tortario.qalculator.domain.repository.QalculatorRepository
import javax.inject.Inject

class SendFeedbackCommentExpressionUseCase @Inject constructor(
    private val qalculatorRepository: QalculatorRepository
) {
    suspend fun sendFeedbackComment(expressionId: Long, comment: String) =
        qalculatorRepository.sendOcrExpressionComment(expressionId, comment)
}
