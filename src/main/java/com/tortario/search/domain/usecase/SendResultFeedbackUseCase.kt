/*
 * Sends result feedback to the search repository's removeSearchRecord call and returns the outcome
 * as a Result, with exceptions caught.
 */
package com.tortario.search.domain.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.common.model.webview.WebViewResultFeedback
import com.tortario.search.domain.repository.SearchRepository

class SendResultFeedbackUseCase @Inject constructor(
    private val searchRepository: SearchRepository
) {
    suspend operator fun invoke(feedback: WebViewResultFeedback) = kotlin.runCatching {
        with(feedback) {
            // this.feedback is needed here: inside with(feedback), a bare feedback would mean the
            // parameter itself and not its feedback field.
            searchRepository.removeSearchRecord(
                ocrSearchRequestId = ocrSearchRequestId,
                feedback = this.feedback,
                qbaseQuestionId = qBaseQuestionId,
                pageNumber = "$pageNumber",
                pageType = pageType,
                extra = extra
            )
        }
    }
}
