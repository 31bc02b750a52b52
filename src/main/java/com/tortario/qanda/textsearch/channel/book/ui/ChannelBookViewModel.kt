/*
 * Exposes a paged stream of channel contents for one concept type, built by a Pager around
 * ChannelPagingFactory, and publishes the total item count that the factory reports through
 * totalCount.
 */
package com.tortario.qanda.textsearch.channel.book.ui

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
class ChannelBookViewModel @Inject constructor(private val repository: ContentPlatformRepository) :
    BaseViewModelV2() {

    var page = 1
    val totalCount = MutableLiveData<Int>()

    /**
     * Each call builds a new Pager whose query uses the page and pageSize arguments rather than
     * the page field, while PagingConfig asks for loads of 10 items.
     */
    fun requestChannelList(
        conceptType: ConceptType,
        page: Int,
        pageSize: Int
    ) = Pager(PagingConfig(10), initialKey = null) {
        return@Pager ChannelPagingFactory(
            repository,
            QandaInfoQuery(conceptType, page, pageSize)
        ) {
            // LiveData.value may only be set on the main thread, so this callback must run there.
            totalCount.value = it
        }
    }.flow.cachedIn(viewModelScope)

    companion object
}
