/*
 * Reads and edits the user's recent-search history through RecentSearchApi and stores a
 * Long-to-Long map in LocalStore. getSearchHistoryPage flattens the server's grouped, JSON-encoded
 * histories into one list of domain models and lets any error propagate. deleteHistory and
 * getHistoryDailyCount instead turn failures into false or null. saveEndDates and getEndDateMap
 * share the key "cached_shown_history_id" and the same Json setup, so the map one writes is the
 * map the other reads.
 */
package com.tortario.qanda.data.advertisement.recentsearch.repository

import com.tortario.qanda.data.advertisement.recentsearch.source.remote.RecentSearchApi
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.data.englishtranslation.model.toOcrTranslationResult
import com.tortario.qanda.data.history.model.toOcrLog
import com.tortario.qanda.data.history.model.toOcrSearchResult
import com.tortario.qanda.data.model.advertisement.recentsearch.RecentSearchHistoryDto
import com.tortario.qanda.data.qna.model.toQuestion
import com.tortario.qanda.domain.advertisement.recentsearch.model.HistoryDailyCountModel
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchHistoryModel
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchHistoryPagingModel
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchMode
import com.tortario.qanda.domain.advertisement.recentsearch.repository.RecentSearchRepository
import com.tortario.qanda.domain.history.model.InputFormula
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.encodeToString
import logging.Logger
import retrofit2.await
import retrofit2.awaitResponse
import javax.inject.Inject

class RecentSearchRepositoryImpl @Inject constructor(
    private val recentSearchApi: RecentSearchApi,
    private val localStore: LocalStore,
) : RecentSearchRepository {

    override suspend fun getSearchHistoryPage(
        date: String,
        page: Int?,
    ): RecentSearchHistoryPagingModel {
        // await throws on an error status or a transport failure, so a failed page request reaches
        // the caller instead of producing an empty page.
        val apiResult = recentSearchApi
            .requestHistory(
                date = date,
                page = page
            ).await()

        // Each entry holds a JSON list of histories
        val recentSearchHistoryList = ArrayList<RecentSearchHistoryDto>()
        // Lists are appended in the map's iteration order. If any value fails to decode as a list
        // of RecentSearchHistoryDto, the exception escapes and no page is returned.
        apiResult.recentSearches.forEach { map ->
            recentSearchHistoryList.addAll(
                getDefaultJson().decodeFromJsonElement<List<RecentSearchHistoryDto>>(map.value)
            )
        }

        // count and next pass through unchanged, and every item gets mode Normal. inputFormula,
        // ocrLog, question and ocrTranslationRequest stay null when absent, while ocrSearchResult
        // is always mapped.
        return RecentSearchHistoryPagingModel(
            count = apiResult.count,
            next = apiResult.next,
            recentSearch = recentSearchHistoryList.map { item ->
                RecentSearchHistoryModel(
                    mode = RecentSearchMode.Normal,
                    albumIds = item.albumIds,
                    createdAt = item.createdAt,
                    favorite = item.favorite,
                    historyId = item.id,
                    inputFormula = item.inputFormula?.let {
                        InputFormula(
                            id = it.id,
                            answer = it.answer,
                            problem = it.problem,
                            expression = it.expression
                        )
                    },
                    ocrLog = item.ocrLog?.toOcrLog(),
                    ocrSearchResult = item.ocrSearchResult.toOcrSearchResult(),
                    question = item.question?.toQuestion(),
                    updatedAt = item.updatedAt,
                    date = item.date,
                    ocrTranslationResult = item.ocrTranslationRequest?.toOcrTranslationResult(),
                )
            }
        )
    }

    /** Kept where [getEndDateMap] reads it. */
    override fun saveEndDates(endDates: Map<Long, Long>) =
        localStore.putString("cached_shown_history_id", getDefaultJson().encodeToString(endDates))

    override suspend fun deleteHistory(
        extras: HashMap<String, String>
    ): Boolean {
        // True when every value is empty, and also when extras itself is empty, because all on an
        // empty collection is true. For example, {"id": ""} returns false without a request, while
        // {"id": "5"} is sent.
        val hasValues = extras.values.all { it.isEmpty() }
        if (hasValues) return false

        // The result is true only for a 2xx status. awaitResponse does not throw on error
        // statuses, so only transport failures reach the catch, which logs them and returns false.
        return try {
            recentSearchApi
                .requestDeleteHistory(fields = extras)
                .awaitResponse()
                .isSuccessful
        } catch (e: Throwable) {
            Logger.logError(e)
            false
        }
    }

    override suspend fun getHistoryDailyCount(
        date: String
    ): List<HistoryDailyCountModel>? {
        // Any failure, including an error status raised by await, is logged and returned as null,
        // which keeps it distinct from the empty list produced when the server reports no days.
        return try {
            recentSearchApi
                .requestHistoryDailyCount(
                    date = date
                ).await().map { item ->
                    HistoryDailyCountModel(
                        count = item.count,
                        date = item.date
                    )
                }
        } catch (e: Throwable) {
            Logger.logFailure(e)
            null
        }
    }

    /**
     * The record kept under cached_shown_history_id (the older module's key for the same map); none
     * stored reads as empty.
     */
    override fun getEndDateMap(): Map<Long, Long> =
        localStore.getString("cached_shown_history_id", null)
            ?.let { getDefaultJson().decodeFromString<Map<Long, Long>>(it) }
            ?: emptyMap()
}
