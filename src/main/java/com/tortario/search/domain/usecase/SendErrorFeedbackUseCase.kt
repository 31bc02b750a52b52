/*
 * Sends error feedback to the search repository's saveSearchRecord call and returns the outcome as
 * a Result.
 */
package com.tortario.search.domain.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.common.model.webview.WebViewErrorFeedback
import com.tortario.search.domain.repository.SearchRepository

class SendErrorFeedbackUseCase @Inject constructor(
    private val searchRepository: SearchRepository
) {
    suspend operator fun invoke(feedback: WebViewErrorFeedback) = kotlin.runCatching {
        with(feedback) {
            // Null reason, pageType and extra are each replaced with an empty string, so the
            // repository never receives null for them, while pageNumber is turned into text.
            searchRepository.saveSearchRecord(
                ocrSearchRequestId = ocrSearchRequestId,
                reason = reason ?: "",
                reportFrom = reportFrom,
                qbaseQuestionId = qBaseQuestionId,
                pageNumber = "$pageNumber",
                pageType = pageType ?: "",
                extra = extra ?: ""
            )
        }
    }
}
