package com.tortario.search.domain.repository

/**
 * Every member suspends, so callers need a coroutine.
 */
interface SearchRepository {

    suspend fun saveSearchRecord(
        query: String, type: String, source: String,
        searchRequestId: String?, userId: String, sessionUUID: String, tag: String?
    )

    /**
     * Unlike saveSearchRecord, type and sessionUUID may be null here.
     */
    suspend fun removeSearchRecord(
        removeTag: String, query: String, type: String?,
        source: String, userId: String, sessionUUID: String?
    )

    suspend fun syncSearchRecords(
        sessionUUID: String, url: String, userId: String, lastSearchRequestId: String?,
        imageUrl: String, filterName: String, searchResult: String?
    )
}
