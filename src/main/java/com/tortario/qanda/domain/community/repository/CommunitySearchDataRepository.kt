/*
 * Search suggestions load through a suspending call, while recent searches are added, listed and
 * cleared synchronously as plain strings.
 */
package com.tortario.qanda.domain.community.repository

import com.tortario.qanda.domain.community.model.HashTag

interface CommunitySearchDataRepository {
    suspend fun getSearchSuggestions(): List<HashTag>
    fun addRecentSearch(query: String)
    fun clearRecentSearches()
    fun getRecentSearches(): List<String>
}
