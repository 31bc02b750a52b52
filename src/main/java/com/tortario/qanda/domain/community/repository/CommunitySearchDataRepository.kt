package com.tortario.qanda.domain.community.repository

import java.io.Serializable

interface CommunitySearchDataRepository {
    suspend fun getSearchSuggestions(): Serializable
    /**
     * Recent-search methods are synchronous; only suggestions need a coroutine.
     */
    fun addRecentSearch(query: String)
    fun clearRecentSearches()
    fun getRecentSearches(): List<String>
}
