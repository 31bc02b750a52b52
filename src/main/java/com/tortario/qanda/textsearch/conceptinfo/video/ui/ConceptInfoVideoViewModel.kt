/*
 * Builds a paged stream of one concept's videos, ten per page, and posts a count reported by the
 * paging source into count.
 */
package com.tortario.qanda.textsearch.conceptinfo.video.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository
import com.tortario.qanda.textsearch.conceptinfo.ui.ConceptInfoPagingSource
import com.tortario.qanda.textsearch.ui.ConceptType
import com.tortario.qanda.textsearch.ui.QandaInfoQuery
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The concept's video tab (written from ConceptInfoVideoFragment, like ConceptInfoBookViewModel): its videos in the chosen order. */
@HiltViewModel
class ConceptInfoVideoViewModel @Inject constructor(
    private val repository: ContentPlatformRepository
) : BaseViewModelV2() {

    val count = MutableLiveData<Int>()
    var orderType = 1

    /**
     * Each call makes a new Pager. cachedIn keeps its loaded pages for the view model's life, so a
     * re-collect after a configuration change reuses them. conceptId must be numeric, or toInt
     * throws NumberFormatException.
     */
    fun fetchVideos(conceptType: ConceptType, conceptId: String, orderType: Int) =
        Pager(PagingConfig(pageSize = 10)) {
            ConceptInfoPagingSource(repository, QandaInfoQuery(conceptType, conceptId.toInt(), orderType)) {
                // postValue can be called from any thread; if several posts land before the main
                // thread runs, observers get only the last value.
                count.postValue(it)
            }
        }.flow.cachedIn(viewModelScope)
}
