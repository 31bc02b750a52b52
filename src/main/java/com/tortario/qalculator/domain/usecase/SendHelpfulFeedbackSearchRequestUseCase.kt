/*
 * Sends helpful feedback for a search request, forwarding the String id and the parameter map
 * unchanged to the repository's OCR search request call.
 */
package com.tortario.qalculator.domain.usecase

import com.tortario.qalculator.domain.repository.QalculatorRepository
import javax.inject.Inject

class SendHelpfulFeedbackSearchRequestUseCase @Inject constructor(
    private val qalculatorRepository: QalculatorRepository
) {
    suspend fun sendHelpfulFeedback(searchRequestId: String, params: HashMap<String, String>) =
        qalculatorRepository.sendOcrSearchRequestHelpfulFeedback(searchRequestId, params)
}
