package com.tortario.search.domain.repository

/**
 * Every member suspends, so callers need a coroutine.
 */
interface SearchRepository {

    suspend fun saveSearchRecord(
        ocrSearchRequestId: String, reason: String, reportFrom: String,
        qbaseQuestionId: String?, pageNumber: String, pageType: String, extra: String?
    )

    /**
     * Sends the user's rating of a result page; qbaseQuestionId and extra may be null.
     */
    suspend fun removeSearchRecord(
        ocrSearchRequestId: String, feedback: String, qbaseQuestionId: String?,
        pageNumber: String, pageType: String, extra: String?
    )

    suspend fun syncSearchRecords(
        ocrSearchRequestId: String, matchType: String, feedbackFrom: String, qbaseQuestionId: String?,
        pageNumber: String, pageType: String, extra: String?
    )
}
