/*
 * Builds an Rx-driven paged list of concept items from ContentPlatformRepository and sends each
 * emitted PagedList, plus the total count, to the attached BookView. The DataSource.Factory
 * creates a new ConceptBookDataSource whenever paging needs a source, and that source reports the
 * count through its lambda. attachView must run before requestConceptList so the results have a
 * view to reach.
 */
package com.tortario.qanda.presenetation.textsearch.conceptinfo.book

import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder

import b.a.l.b.VideoItem
import b.a.l.f.ContentPlatformRepository
import b.a.z.r.s0.BookPresenter
import b.a.z.r.s0.BookView
import b.a.z.r.s0.w0.ConceptBookDataSource

import javax.inject.Inject

class ConceptInfoBookPresenter @Inject constructor(
    private val repository: ContentPlatformRepository) : BookPresenter {

    private var view: BookView? = null
    /**
     * The first load asks for 30 items, later loads ask for 10, and loading starts 3 items before
     * the end. With Int.MAX_VALUE as the max size, loaded pages are never dropped.
     */
    private val pagingConfig = PagedList.Config.Builder().setPageSize(10)
        .setInitialLoadSizeHint(30)
        .setEnablePlaceholders(true)
        .setPrefetchDistance(3)
        .setMaxSize(Int.MAX_VALUE)
        .build()


    override fun requestConceptList(conceptType: String, page: Int, conceptId: String, pageSize: Int) {

        val sourceFactory = object : DataSource.Factory<Int, VideoItem>() {
            override fun create(): DataSource<Int, VideoItem> {
                // The count lambda reads view at call time, so counts go to whichever view is
                // attached when the source reports them.
                return ConceptBookDataSource(conceptType,
                    repository,
                    disposable(),
                    conceptId,
                    pageSize) { count -> view?.showBookCount(count) }
            }
        }

        // Each new PagedList from the observable replaces the view's list.
        subscribe(RxPagedListBuilder(sourceFactory, pagingConfig).buildObservable()) { pagedList ->
            view?.submitList(pagedList)
        }

    }

    override fun attachView(view: BookView) {
        this.view = view
        // Calls initView right away, so the view builds its adapter before any list is submitted.
        this.view?.initView()
    }

    override fun detachView() {

    }
}
