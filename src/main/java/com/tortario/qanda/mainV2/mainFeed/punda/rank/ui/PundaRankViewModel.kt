/*
 * Exposes the entry from fetchPundaRankMe as LiveData and a paged, cached stream of rank entries;
 * loadRankUsers must be called for rankUsers to get a value.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.rank.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import com.tortario.punda.entity.PundaRankEntry
import timber.log.Timber

@HiltViewModel
class PundaRankViewModel @Inject constructor(
    private val pundaRepository: PundaRepository
) : BaseViewModelV2() {

    private val _rankUsers = MutableLiveData<PundaRankEntry?>()
    val rankUsers: LiveData<PundaRankEntry?>
        get() = _rankUsers

    /**
     * Pages of 10 come from a new PundaRankPagingSource for each paging generation; cachedIn keeps
     * loaded pages in viewModelScope, so a collector that re-subscribes does not start again from
     * the first page.
     */
    val pagingData: Flow<PagingData<PundaRankEntry>> = Pager(
        config = PagingConfig(pageSize = 10),
        pagingSourceFactory = { PundaRankPagingSource(pundaRepository) }
    ).flow.cachedIn(viewModelScope)

    /**
     * The subscription is held in the base class's compositeDisposable; on error only a log line
     * is written and rankUsers keeps its previous value.
     */
    fun loadRankUsers() {
        compositeDisposable.add(
            pundaRepository.fetchPundaRankMe()
                .subscribe(::postRankUser, ::logError)
        )
    }

    private fun postRankUser(rankUser: PundaRankEntry?) {
        _rankUsers.value = rankUser
    }

    private fun logError(e: Throwable?) {
        Timber.d(e)
    }
}
