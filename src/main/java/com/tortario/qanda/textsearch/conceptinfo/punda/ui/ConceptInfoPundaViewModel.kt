/*
 * Keeps a sort order choice for a concept's item list, builds paged item streams and sends a tag
 * log. Each requestConceptList call creates a new Pager whose paging source posts the total count
 * into count. The order field only feeds orderLabel and alternateOrder, and the caller passes in
 * the sort order for the stream.
 */
package com.tortario.qanda.textsearch.conceptinfo.punda.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import contentplatform.ContentPlatformRepository
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.flow.Flow
import logging.Logger
import punda.PundaItem
import java.util.HashMap

class ConceptInfoPundaViewModel (
    private val contentPlatformRepository: ContentPlatformRepository
) : BaseViewModelV2() {

    /**
     * Only the paging source callback writes this, and observers read it through count.
     */
    private val countLiveData = MutableLiveData<Int>()
    val count: LiveData<Int> get() = countLiveData

     // Sort order 2 is labelled popular, any other order recent.
     val orderLabel
    get() = if (order == 2) {
        R.string.concept_order_popular
    } else {
        R.string.concept_order_recent
    }

     /**
      * Starts at 1, so orderLabel starts as recent and alternateOrder as 2.
      */
     var order = 1

     // The order to switch to: 1 when the current order is 2, otherwise 2.
     val alternateOrder
    get() = if (order == 2) {
        1
    } else {
        2
    }

     fun requestConceptList(
        conceptId: String,
        sortOrder: Int
    ): Flow<PagingData<PundaItem>> {
        return Pager(
            PagingConfig(pageSize = 10)
        ) {
            ConceptInfoPundaPagingSource(contentPlatformRepository, conceptId, sortOrder) {
                // postValue works from any thread, because load may call the listener off the main
                // thread.
                countLiveData.postValue(it)
            }
        }.flow
            .cachedIn(viewModelScope)
    }

    fun setQplayQuestionTagLog(questionId: Int, fromScreen: String, extras: HashMap<String, String>) {
        viewModelScope.launchCoroutine {
            runCatching {
                contentPlatformRepository.sendQplayQuestionTagLog(
                    questionId,
                    fromScreen,
                    extras
                )
            }.onFailure {
                // A failed log send is only logged and never reaches the caller.
                Logger.d(it)
            }
        }
    }

    companion object
}
