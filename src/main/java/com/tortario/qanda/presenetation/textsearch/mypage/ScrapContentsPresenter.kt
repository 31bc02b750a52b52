/*
 * Builds an Rx stream of paged scrap lists and pushes each emitted list to the attached view. Call
 * attach before requestScrapContents, because each data source reads the view's type and reports
 * selection, edit-mode and empty-state changes back to that view. The view reference and one
 * CompositeDisposable are shared by the subscription and every data source. detach drops the view,
 * so later callbacks do nothing.
 */
package com.tortario.qanda.presenetation.textsearch.mypage

import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder

import app.core.domain.model.ScrapItem
import app.core.domain.repository.ContentPlatformRepository
import app.core.ui.feature.scrap.ScrapContentsContract
import app.core.ui.feature.scrap.ScrapContentsView
import app.core.ui.feature.scrap.paging.ScrapDataSourceFactory

import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import p1.a.a_2

class ScrapContentsPresenter(
    private val contentPlatformRepository: ContentPlatformRepository
) : ScrapContentsContract {
    private var contentsView: ScrapContentsView? = null

    private val compositeDisposable = CompositeDisposable()

    /**
     * The initial load of 30 items is three pages of 10, and loading ahead starts within 3 items
     * of the loaded edge.
     */
    private val pagedListConfig: PagedList.Config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(10 * 3)
        .setPageSize(10)
        .setPrefetchDistance(3)
        .setEnablePlaceholders(true)
        .build()

    override fun attach(view: ScrapContentsView) {
        contentsView = view
        contentsView?.initialize()
    }

    override fun detach() {
        contentsView = null
        compositeDisposable.e()
    }

    override fun disposables(): CompositeDisposable = compositeDisposable

    override fun requestScrapContents() {

        // Paging calls create again after each invalidation, so every new data source reads the
        // view type current at that moment.
        val dataSourceFactory = object : DataSource.Factory<Int, ScrapItem>() {
            override fun create() = getDataSource()
        }

        RxPagedListBuilder(dataSourceFactory, pagedListConfig).apply {
            c(Schedulers.io())
            d(AndroidSchedulers.mainThread())
            // LATEST keeps only the newest list when the consumer falls behind.
            buildFlowable(BackpressureStrategy.LATEST)
                .subscribeBy(
                    onNext = { singleBookList ->
                        contentsView?.showScrapList(singleBookList)
                    },
                    onError = {
                        a_2.d.d(it)
                    }
                )
                .addTo(compositeDisposable)
        }
    }

    private fun getDataSource(): DataSource<Int, ScrapItem> {
        // Falls back to an empty type when no view is attached.
        val type = contentsView?.type ?: ""

        return ScrapDataSourceFactory(
            type,
            contentPlatformRepository,
            compositeDisposable,
            { isSelected ->
                contentsView?.onSelectionChanged(isSelected)
            },
            { isEditMode ->
                contentsView?.onEditModeChanged(isEditMode)
            },
            { isEmpty ->
                contentsView?.onEmptyChanged(isEmpty)
            }
        )
    }
}
