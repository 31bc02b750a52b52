/*
 * Holds the paged feed for the feed screen and, on request, fetches a User through
 * RefreshMeUseCase in the view model's scope.
 */
package com.tortario.qanda.mainV2.mainFeed.all.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.Pager
import androidx.paging.cachedIn
import com.tortario.qanda.data.feed.source.remote.FeedRestApi
import com.tortario.qanda.data.feed.source.remote.MyFeedPagingSource
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.account.model.User
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class MyFeedViewModel @Inject constructor(
    private val feedRestApi: FeedRestApi,
    private val refreshMe: RefreshMeUseCase
) : ViewModel() {

    /**
     * Pages of 10 come from a new MyFeedPagingSource each time the data is refreshed. cachedIn
     * keeps loaded pages in the view model scope, so they survive a configuration change and are
     * shared by collectors.
     */
    val pagingData = Pager(
        config = PagingConfig(
            pageSize = 10
        ),
        pagingSourceFactory = {
            MyFeedPagingSource(feedRestApi)
        }
    ).flow.cachedIn(viewModelScope)

    /**
     * onResult runs only on success. A failure is only logged and the caller gets no callback.
     */
    fun loadMe(onResult: (User) -> Unit) {
        // Tied to viewModelScope, so the work is cancelled when the view model is cleared.
        viewModelScope.launch {
            runCatching { refreshMe.refreshMe() }
                .onSuccess {
                    onResult(it)
                }
                .onFailure {
                    Timber.e(it)
                }
        }
    }

    companion object
}
