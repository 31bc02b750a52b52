/*
 * Provides paged concept lists to the UI. Each call builds a Pager whose source is given a
 * QandaInfoQuery, and values reported by the source are posted to pageLiveData.
 */
package com.tortario.qanda.textsearch.conceptinfo.book.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository
import com.tortario.qanda.textsearch.conceptinfo.ui.ConceptInfoPagingSource
import com.tortario.qanda.textsearch.ui.ConceptType
import com.tortario.qanda.textsearch.ui.QandaInfoQuery

import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ConceptInfoBookViewModel @Inject constructor(
    val repository: ContentPlatformRepository
) : BaseViewModelV2() {

    val pageLiveData = MutableLiveData<Int>()
    var page = 1

    /**
     * conceptId must parse as an Int, so "42" becomes 42, while non-numeric text throws. Each call
     * returns a separate flow cached in viewModelScope, so callers should collect just one.
     */
    fun requestConceptList(conceptType: ConceptType, conceptId: String, page: Int) =
        Pager(PagingConfig(pageSize = 10)) {
            ConceptInfoPagingSource(repository, QandaInfoQuery(conceptType, conceptId.toInt(), page)) {
                // postValue allows the source to report from any thread. If several values are
                // posted before dispatch, only the latest reaches observers.
                pageLiveData.postValue(it)
            }
        }.flow.cachedIn(viewModelScope)

    companion object
}
