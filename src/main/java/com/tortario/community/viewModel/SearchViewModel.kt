/*
 * Serves the search screen: most methods forward straight to SearchDataRepository. The class
 * itself holds the suggestion and trending limits, a text-shortening helper and the current query
 * as LiveData that updateQuery posts into.
 */
package com.tortario.community.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import repository.SearchDataRepository

class SearchViewModel(val searchDataRepository: SearchDataRepository) : BaseViewModelV2() {
    private val suggestionLimit = 15
    private val trendingLimit = 10

    fun saveSearch(searchString: String) {
        searchDataRepository.saveSearch(searchString)
    }

    fun clearHistory() {
        searchDataRepository.clearHistory()
    }


    /**
     * Keeps the first maxLength characters and appends three dots, so "abcdef" with 3 gives
     * "abc...". A negative maxLength makes substring throw.
     */
    fun ellipsize(text: String, maxLength: Int): String {
        return if (text.length > maxLength) {
            text.substring(0, maxLength) + "..."
        } else {
            text
        }
    }

    fun getSuggestionLimit(): Int = suggestionLimit

    fun searchQuery(): String = searchDataRepository.getSearchQuery()
    fun getHistoryCount(): Int = searchDataRepository.getHistoryCount()
    fun getHistory(): List<String> = searchDataRepository.getHistory()

    fun getTrendingLimit(): Int = trendingLimit

    fun getRecentIds(): List<Int> {
        return searchDataRepository.getRecentIds()
    }

    private val queryInput = MutableLiveData<String>()
    val query: LiveData<String>
        get() = queryInput

    /**
     * Suspends on the repository call and keeps the tags' order, returning only each tag's text.
     */
    suspend fun getTrendingHashTags(): List<String> =
        searchDataRepository.getTrendingHashTags().hashTags.map { hashTag ->
            hashTag.tag
        }

    fun updateQuery(query: String) {
        // postValue lets callers run off the main thread; several calls before delivery reach
        // observers as only the last query.
        queryInput.postValue(query)
    }

    fun refresh() {
        searchDataRepository.refresh()
    }

    fun clearSearchHistory() = searchDataRepository.clearSearchHistory()
}
