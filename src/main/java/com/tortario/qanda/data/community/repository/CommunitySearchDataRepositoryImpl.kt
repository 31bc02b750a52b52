/*
 * Keeps a short recent-search history in local preferences and fetches trending hashtags from the
 * post API to use as search suggestions. Every history change reads the stored list, edits it in
 * memory and writes the whole list back.
 */
package com.tortario.qanda.data.community.repository

import com.tortario.qanda.data.community.model.mapToDomain
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.data.community.source.remote.CommunityPostApi
import com.tortario.qanda.domain.community.repository.CommunitySearchDataRepository
import retrofit2.await
import com.tortario.qanda.domain.community.model.HashTag
import javax.inject.Inject

class CommunitySearchDataRepositoryImpl @Inject constructor(
    private val preference: CommunityPreference,
    private val postApi: CommunityPostApi
) : CommunitySearchDataRepository {

    /**
     * Upper bound on the history; addRecentSearch keeps the list at this length or shorter.
     */
    private val maxHistorySize = 5

    override fun getRecentSearches(): List<String> = preference.getRecentSearches()

    /**
     * Clearing saves an empty list instead of removing the stored entry.
     */
    override fun clearRecentSearches() = preference.saveRecentSearches(emptyList())

    suspend fun getPopularHashTags(): List<HashTag> =
        postApi.getTrendingHashTags().await().hashTags.mapToDomain()

    override fun addRecentSearch(search: String) {
        // Moves the search to the front and drops the oldest entry when the history is full
        val searchHistory = (preference.getRecentSearches() as MutableList<String>).apply {
            // Removing a duplicate first shrinks the list, so a repeated term is moved to the
            // front without dropping an older one.
            if (contains(search)) {
                remove(search)
            }
            // Example: with five stored terms and a new one, index 4 is dropped and the new term
            // goes to index 0, still leaving five.
            if (size >= maxHistorySize) removeAt(maxHistorySize - 1)
            add(0, search)
        }
        preference.saveRecentSearches(searchHistory)
    }

    override suspend fun getSearchSuggestions(): List<HashTag> = getPopularHashTags()
}
