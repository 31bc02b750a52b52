/*
 * Feeds a rank screen in two ways: a reactive stream of rank users pushed whole to the view, and a
 * paged flow built on PundaRankPagingSource. The view sits in a nullable field, so results
 * arriving while none is attached are dropped.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.rank

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.tortario.punda.data.PundaRepository
import rankview.RankView
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import rankpresenter.RankPresenter

class PundaRankPresenter(
    val pundaRepository: PundaRepository,
) : RankPresenter {

    private var view: RankView? = null

    override fun observeRank() {
        pundaRepository.getRankUsers()
            .subscribe({
                view?.showRank(it)
            }, {
                Timber.e(it)
            })
    }

    override suspend fun loadRankUser() {
        // Suspends for as long as the caller collects. collectLatest abandons handling of an older
        // PagingData once a newer one arrives, and catch only logs upstream errors, which ends the
        // flow.
        Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = { PundaRankPagingSource(pundaRepository) }
        )
            .flow
            .flowOn(Dispatchers.IO)
            .catch {
                Timber.e(it)
            }
            .collectLatest {
                view?.showRankPage(it)
            }
    }

    override fun setView(view: RankView?) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

}
