/*
 * Exposes subscribed channels to the UI as a paged flow backed by SubscribeChannelPagingSource,
 * requesting ten items per page.
 */
package com.tortario.qanda.textsearch.mypage.ui

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository

@HiltViewModel
class SubscribeChannelViewModel @Inject constructor(
    private val contentPlatformRepository: ContentPlatformRepository
): BaseViewModelV2() {

    /**
     * The factory builds a new source on every invalidation, and cachedIn shares the loaded pages
     * across collectors for as long as viewModelScope lives.
     */
    val pagingData= Pager(
        config = PagingConfig(pageSize = 10),
        pagingSourceFactory ={ SubscribeChannelPagingSource(contentPlatformRepository) }
    ).flow.cachedIn(viewModelScope)

}
