/*
 * Sends a piece of accuracy feedback to the search repository's syncSearchRecords call, passing
 * the feedback object's fields through one by one.
 */
package com.tortario.search.domain.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.common.model.webview.WebViewAccuracyFeedback
import com.tortario.search.domain.repository.SearchRepository

class SendAccuracyFeedbackUseCase @Inject constructor(
    private val searchRepository: SearchRepository
) {
    /**
     * runCatching turns any exception from the repository call into a failed Result, so callers
     * check the Result instead of catching.
     */
    suspend operator fun invoke(feedback: WebViewAccuracyFeedback) = kotlin.runCatching {
        with(feedback) {
            // A null matchType is sent as an empty string, and pageNumber goes through a string
            // template, so it always arrives as text.
            searchRepository.syncSearchRecords(
                ocrSearchRequestId = ocrSearchRequestId,
                matchType = matchType ?: "",
                feedbackFrom = feedbackFrom,
                qbaseQuestionId = qBaseQuestionId,
                pageNumber = "$pageNumber",
                pageType = pageType,
                extra = extra
            )
        }
    }
}
