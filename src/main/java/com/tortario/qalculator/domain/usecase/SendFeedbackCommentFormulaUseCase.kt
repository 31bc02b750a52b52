/*
 * Sends a free-text comment for a formula id through the repository's input formula comment call,
 * returning whatever that call returns.
 */
package com.tortario.qalculator.domain.usecase

import com.tortario.qalculator.domain.repository.QalculatorRepository
import javax.inject.Inject

class SendFeedbackCommentFormulaUseCase @Inject constructor(
    private val qalculatorRepository: QalculatorRepository
) {
    suspend fun sendFeedbackComment(formulaId: Long, comment: String) =
        qalculatorRepository.sendInputFormulaComment(formulaId, comment)
}
