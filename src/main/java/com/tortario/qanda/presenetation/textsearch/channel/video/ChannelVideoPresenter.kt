/*
 * Drives a paged channel video list. Each request builds a new Rx paged-list stream from the data
 * source factory, fetches pages on the IO scheduler and delivers each list to the attached view on
 * the main thread. The factory's callbacks read the view field, so updates that arrive after
 * detach are dropped. Errors only reach the debug log.
 */
package com.tortario.qanda.presenetation.textsearch.channel.video

import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import shared.app.domain.model.ContentVideoItem
import shared.app.domain.repository.ContentPlatformRepository
import shared.app.ui.search.channel.BasePresenter
import shared.app.ui.search.channel.ChannelVideoView
import shared.app.util.addTo

class ChannelVideoPresenter(
    val contentPlatformRepository: ContentPlatformRepository
) : BasePresenter<ChannelVideoView> {
    var view: ChannelVideoView? = null
    private var pagedListDisposable: Disposable? = null

    /**
     * Pages of 10 items, prefetched when 3 items from the end, a first load of 30, placeholders
     * shown and no size cap.
     */
    private val pagingConfig = PagedList.Config.Builder()
        .setPageSize(10)
        .setPrefetchDistance(3)
        .setEnablePlaceholders(true)
        .setInitialLoadSizeHint(10 * 3)
        .setMaxSize(Integer.MAX_VALUE)
        .build()

    override fun requestChannelList(
        conceptType: String,
        index: Int,
        limit: Int,
        position: Int
    ) {
        // Each call replaces the previous list stream.
        pagedListDisposable?.dispose()
        val subscription = RxPagedListBuilder<Int, ContentVideoItem>(
            ChannelListDataSourceFactory(conceptType, this, limit, position),
            pagingConfig
        )
            .setFetchScheduler(Schedulers.io())
            .setNotifyScheduler(AndroidSchedulers.mainThread())
            .buildObservable()
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribeBy(onError = ErrorLogger) { view?.submitList(it) }
        // Kept both in the shared disposable and on its own, so the next request can cancel just
        // this stream.
        subscription.addTo(disposable)
        pagedListDisposable = subscription
    }

    override fun attachView(view: ChannelVideoView) {
        this.view = view
        view.onAttached()
    }

    override fun detachView() {
        view = null
        super.detachView()
    }
}
