/*
 * Builds paged lists of a concept's tracks and sends them, with their count, to whichever view is
 * attached. Each requestConceptList builds a data source factory bound to the given concept id and
 * order, turns it into an observable of PagedList and passes it to subscribe. A request counter
 * ends older streams once a newer request starts, so only the latest order's results reach the
 * view. attachView must run first, because it stores the view and calls initView.
 */
package com.tortario.qanda.presenetation.textsearch.conceptinfo.punda

import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.core.domain.entity.PundaTrack
import app.core.domain.repository.ContentPlatformRepository
import app.core.main.data.local.LocalStore
import app.core.main.presentation.conceptinfo.ConceptInfoPresenter
import app.core.main.presentation.conceptinfo.ConceptInfoPundaView
import app.core.main.presentation.conceptinfo.punda.paging.ConceptInfoDataSource
import javax.inject.Inject

class ConceptInfoPundaPresenter @Inject constructor(
    private val contentPlatformRepository: ContentPlatformRepository,
    localStore: LocalStore
) :
    ConceptInfoPresenter {
    private var view: ConceptInfoPundaView? = null

    /**
     * Incremented for each request and read by takeWhile on whatever thread the stream emits from.
     */
    @Volatile
    private var listRequest = 0
    /**
     * Loads 10 items per page and 30 at first, and fetches more when 3 items from the end.
     * Placeholders are on and the list size is unbounded.
     */
    private val pagingConfig = PagedList.Config.Builder()
        .setPageSize(10)
        .setPrefetchDistance(3)
        .setInitialLoadSizeHint(10 * 3)
        .setEnablePlaceholders(true)
        .setMaxSize(Int.MAX_VALUE)
        .build()

    override fun detachView() {
        view = null
    }

    override fun setQplayQuestionTagLog(
        position: Int,
        fromScreen: String,
        extras: HashMap<String, String>
    ) {
        // Nothing is done with the result; the empty lambda only completes the call.
        subscribe(
            contentPlatformRepository.addQPlayParentScreenType(position, fromScreen, extras),
            {},
            null
        )
    }


    override fun requestConceptList(
        page: Int,
        conceptId: String,
        orderType: Int
    ) {
        val factory = object : DataSource.Factory<Int, PundaTrack>() {
            override fun create(): DataSource<Int, PundaTrack> {

                return ConceptInfoDataSource(
                    contentPlatformRepository = contentPlatformRepository,
                    compositeDisposable = this@ConceptInfoPundaPresenter.getDisposable(),
                    conceptId = conceptId,
                    orderType = orderType,
                    successCount = { count ->
                        if (count > 0) {
                            view?.showCount(count)
                        } else {
                            view?.showNoResult()
                        }
                    },
                )
            }
        }

        // Example: the first request takes 1. A second request sets listRequest to 2, so the first
        // stream's next emission fails takeWhile and that stream completes, while the second
        // stream passes.
        val request = ++listRequest
        val pagedList = RxPagedListBuilder(factory, pagingConfig).buildObservable()
            .takeWhile { request == listRequest }
        subscribe(pagedList, { view?.showList(it) })
    }

    override fun attachView(view: ConceptInfoPundaView) {
        this.view = view
        view.initView()
    }
}
