/*
 * Sends a comment on a search request, passing the String id and the body map unchanged to the
 * repository's OCR search request comment call.
 */
package com.tortario.qalculator.domain.usecase

import com.tortario.qalculator.domain.repository.QalculatorRepository
import javax.inject.Inject

class SendFeedbackCommentSearchRequestUseCase @Inject constructor(
    private val qalculatorRepository: QalculatorRepository
) {
    suspend fun sendFeedbackComment(searchRequestId: String, body: HashMap<String, String>) =
        qalculatorRepository.sendOcrSearchRequestComment(searchRequestId, body)
}
