/*
 * Turns one concept request into a stream of paged video lists. It forwards each list, and the
 * total count reported by the data source, to the attached view. attachView must come before
 * requestConceptList, since it stores the view and asks it to set itself up.
 */
package com.tortario.qanda.presenetation.textsearch.conceptinfo.video

import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import shared.core.domain.content.VideoItem
import shared.core.domain.repository.ContentPlatformRepository
import shared.core.app.ui.search.ConceptInfoPresenter
import shared.core.app.ui.search.ConceptInfoVideoView
import shared.core.app.ui.search.concept.ConceptVideoDataSource

class ConceptInfoVideoPresenter constructor(
    private val contentPlatformRepository: ContentPlatformRepository,
) : ConceptInfoPresenter {
    private var view: ConceptInfoVideoView? = null

    /**
     * Loads 30 items (10 * 3) first, then pages of 10, fetching more when 3 rows remain.
     * Placeholders reserve rows for items not yet loaded.
     */
    private val pagedListConfig = PagedList.Config.Builder()
        .setInitialLoadSizeHint(10 * 3)
        .setPageSize(10)
        .setPrefetchDistance(3)
        .setEnablePlaceholders(true)
        .setMaxSize(Integer.MAX_VALUE)
        .build()

    override fun attachView(view: ConceptInfoVideoView) {
        this.view = view
        // The view builds its list here, so later submitList calls find it ready.
        view.initView()
    }

    override fun requestConceptList(
        conceptType: String,
        initialPage: Int,
        conceptId: String,
        sourceType: Int,
    ) {
        val pagedDataSourceFactory = object : DataSource.Factory<Int, VideoItem>() {

            // Each create call makes a new source that shares the request's arguments and
            // disposable.
            override fun create(): DataSource<Int, VideoItem> {
                return ConceptVideoDataSource(
                    conceptType,
                    contentPlatformRepository,
                    disposable,
                    conceptId,
                    sourceType,
                ) { count ->
                    view?.setVideoCount(count)
                }
            }
        }

        subscribeOnSuccess(
            RxPagedListBuilder(pagedDataSourceFactory, pagedListConfig).buildObservable(),
            doOnNext = {
                view?.submitList(it)
            },
        )
    }

    /**
     * Does nothing, so the stored view stays referenced.
     */
    override fun release() = Unit
}
