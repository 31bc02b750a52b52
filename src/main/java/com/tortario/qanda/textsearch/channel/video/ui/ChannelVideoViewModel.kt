/*
 * Supplies a paged list of channel content. requestChannelList builds a Pager whose page source is
 * a ChannelPagingFactory, queried with the given type, channel and order. The factory's count
 * callback writes into totalCount. The flow is cached in viewModelScope, so its collectors share
 * the pages already loaded for as long as the view model lives.
 */
package com.tortario.qanda.textsearch.channel.video.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository
import com.tortario.qanda.textsearch.ui.ChannelPagingFactory
import com.tortario.qanda.textsearch.ui.ConceptType
import com.tortario.qanda.textsearch.ui.QandaInfoQuery
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChannelVideoViewModel @Inject constructor(
    private val contentPlatformRepository: ContentPlatformRepository,
) : BaseViewModelV2() {

    /**
     * Written with setValue, so the factory's count callback must run on the main thread.
     */
    val totalCount = MutableLiveData<Int>()
    var orderType = 1

    fun requestChannelList(
        type: ConceptType,
        channelId: Int,
        orderType: Int,
    ) = Pager(PagingConfig(pageSize = 10)) {
        ChannelPagingFactory(
            contentPlatformRepository = contentPlatformRepository,
            qandaInfoQuery = QandaInfoQuery(
                conceptType = type,
                page = channelId,
                orderType = orderType,
            ),
            countListener = {
                totalCount.value = it
            }
        )
    }.flow.cachedIn(viewModelScope)

    companion object {
    }
}
