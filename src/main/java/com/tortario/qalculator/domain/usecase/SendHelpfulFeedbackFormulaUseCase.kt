/*
 * Sends helpful feedback for a formula id, with feedbackId forwarded as the helpful argument of
 * the repository's input formula call.
 */
package com.tortario.qalculator.domain.usecase

import com.tortario.qalculator.domain.repository.QalculatorRepository
import javax.inject.Inject

class SendHelpfulFeedbackFormulaUseCase @Inject constructor(
    private val qalculatorRepository: QalculatorRepository
) {
    suspend fun sendHelpfulFeedback(formulaId: Long, feedbackId: Int) =
        qalculatorRepository.sendInputFormulaHelpfulFeedback(formulaId, feedbackId)
}
