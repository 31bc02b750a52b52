/*
 * Turns a channel's content list into RxJava-driven PagedLists and pushes them to an attached
 * BookView. attach stores the view and initializes it. Each requestChannelList call builds a
 * DataSource factory around ChannelBookDataSource and subscribes to a new list stream. The data
 * source reports the total count and loading states back through the nullable view, so after
 * detach those reports are dropped.
 */
package com.tortario.qanda.presenetation.textsearch.channel.book

import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import com.tortario.common.addTo
import com.tortario.domain.entity.VideoItem
import com.tortario.domain.repository.ContentPlatformRepository
import com.tortario.qanda.presenetation.textsearch.BookPresenter
import com.tortario.qanda.presenetation.textsearch.BookView
import com.tortario.qanda.presenetation.textsearch.channel.ChannelBookDataSource
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ChannelBookPresenter(
    private val contentPlatformRepository: ContentPlatformRepository
): BookPresenter {

    /**
     * Loads 10 items per page and fetches the next page when within 3 items of the end.
     * Placeholders are on, so unloaded rows arrive as null items.
     */
    private val pagedListConfig =
        PagedList.Config.Builder()
            .setPageSize(10)
            .setPrefetchDistance(3)
            .setEnablePlaceholders(true)
            .build()
    private var view: BookView? = null
    private var pagedListDisposable: Disposable? = null

    override fun attach(view: Any) {
        // Any argument that is not a BookView throws ClassCastException here.
        this.view = view as BookView
        this.view?.initView()
    }

    override fun detach() {
        this.view = null
        super.detach()
    }

    override fun requestChannelList(conceptType: String, index: Int, id: Int, next: Int) {
        // The factory is called again whenever a data source is invalidated. Each new source
        // reuses the same type, channel id and starting page captured from this call.
        val dataSourceFactory =
            object : DataSource.Factory<Int, VideoItem>() {
                override fun create(): DataSource<Int, VideoItem> =
                    ChannelBookDataSource(
                        conceptType = conceptType,
                        repository = contentPlatformRepository,
                        disposable = disposable,
                        channelId = id,
                        page = next,
                        loadSuccess = { totalCount -> view?.setConceptCount(totalCount) },
                        isRefresh = { loading -> view?.setLoading(loading) },
                        isLoading = { loading -> view?.setMoreLoading(loading) }
                    )
            }

        // Each call replaces the previous subscription, which is also added to disposable. LATEST
        // keeps only the newest list if the main thread falls behind. An error is only logged, and
        // it ends the stream.
        pagedListDisposable?.dispose()
        val subscription = RxPagedListBuilder(
            dataSourceFactory,
            pagedListConfig
        )
            .setFetchScheduler(Schedulers.io())
            .setNotifyScheduler(AndroidSchedulers.mainThread())
            .buildObservable()
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribeBy(
                onNext = { pagedList ->
                    view?.submitList(pagedList)
                },
                onError = { e -> Timber.d(e) }
            )
        subscription.addTo(disposable)
        pagedListDisposable = subscription
    }
}
