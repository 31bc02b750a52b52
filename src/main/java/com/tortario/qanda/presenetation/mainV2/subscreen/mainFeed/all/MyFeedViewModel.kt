/*
 * Exposes the user's main feed as paged LiveData, loaded through the feed REST API.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.all

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData

import com.tortario.qanda.data.network.FeedRestApi
import com.tortario.qanda.data.pagingsource.MyFeedPagingSource

import feed.FeedEntity

class MyFeedViewModel(
    private val feedRestApi: FeedRestApi
) : ViewModel() {

    /**
     * Each call builds a new Pager, so a caller should call this once and keep the returned
     * LiveData.
     */
    fun loadFeeds(): LiveData<PagingData<FeedEntity>> {
        // The page size is 10 and the initial key is null. The paging source is given the API, the
        // value 1 and a comma-separated list of feed types. cachedIn ties the cached pages to
        // viewModelScope.
        return Pager(PagingConfig(10), null) {
            MyFeedPagingSource(
                feedRestApi,
                1,
                "qanda_question,active_teachers,category_teachers,advertising"
            )
        }.liveData.cachedIn(viewModelScope)
    }

    companion object
}
