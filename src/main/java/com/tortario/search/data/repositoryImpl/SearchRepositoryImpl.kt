package com.tortario.search.data.repositoryImpl

import com.tortario.search.data.network.SearchRestApi
import com.tortario.search.domain.repository.SearchRepository

import javax.inject.Inject
import retrofit2.await

internal class SearchRepositoryImpl @Inject constructor(
    private val searchRestApi: SearchRestApi
): SearchRepository {

    override suspend fun syncSearchRecords(
        ocrSearchRequestId: String,
        matchType: String,
        feedbackFrom: String,
        qbaseQuestionId: String?,
        pageNum: String,
        pageType: String,
        extra: String?
    ) {
        searchRestApi.sendAccuracyFeedback(
            ocrSearchRequestId,
            hashMapOf(
                "match_type" to matchType,
                "feedback_from" to feedbackFrom,
                "page_num" to pageNum,
                "page_type" to pageType
            ).apply {
                qbaseQuestionId?.let { put("qbase_question_id", it) }
                extra?.let { put("extra", it) }
            }
        ).await()
    }

    override suspend fun removeSearchRecord(
        ocrSearchRequestId: String,
        feedback: String,
        qbaseQuestionId: String?,
        pageNum: String,
        pageType: String,
        extra: String?
    ) {
        searchRestApi.sendResultFeedback(
            ocrSearchRequestId,
            hashMapOf(
                "feedback" to feedback,
                "page_num" to pageNum,
                "page_type" to pageType
            ).apply {
                qbaseQuestionId?.let { put("qbase_question_id", it) }
                extra?.let { put("extra", it) }
            }
        ).await()
    }

    override suspend fun saveSearchRecord(
        ocrSearchRequestId: String,
        reason: String,
        reportFrom: String,
        qbaseQuestionId: String?,
        pageNum: String,
        pageType: String,
        extra: String?
    ) {
        searchRestApi.sendErrorFeedback(
            ocrSearchRequestId,
            hashMapOf(
                "reason" to reason,
                "report_from" to reportFrom,
                "page_num" to pageNum,
                "page_type" to pageType
            ).apply {
                qbaseQuestionId?.let { put("qbase_question_id", it) }
                extra?.let { put("extra", it) }
            }
        ).await()
    }
}
