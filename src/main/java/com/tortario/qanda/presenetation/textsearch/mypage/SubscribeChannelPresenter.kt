/*
 * Pages channels from the repository through an Rx paged list and forwards each emitted list to
 * the attached ChannelView. Each ChannelDataSource reports its initial and loading-more states
 * through two LoadingStateCallback instances that call back into the view.
 */
package com.tortario.qanda.presenetation.textsearch.mypage

import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder

import core.app.domain.repository.ContentPlatformRepository
import core.app.qanda.presentation.textsearch.mypage.ChannelDataSource
import core.app.qanda.presentation.textsearch.ChannelPresenter
import core.app.qanda.presentation.textsearch.ChannelView

import com.tortario.domain.entity.ContentPlatformChannel

class SubscribeChannelPresenter(
    private val contentPlatformRepository: ContentPlatformRepository,
) : ChannelPresenter {
    private val pagedListConfig: PagedList.Config
    private var view: ChannelView? = null

    init {
        // Loads about 30 items first, then pages of 10 once reading comes within 3 items of the
        // loaded edge; maxSize Int.MAX_VALUE never drops pages.
        pagedListConfig = PagedList.Config.Builder()
            .setInitialLoadSizeHint(30)
            .setPageSize(10)
            .setEnablePlaceholders(true)
            .setPrefetchDistance(3)
            .setMaxSize(Int.MAX_VALUE)
            .build()
    }

    override fun requestSubscribeChannel() {
        subscribeObservable(
            RxPagedListBuilder(object : DataSource.Factory<Int, ContentPlatformChannel>() {
                override fun create(): DataSource<Int, ContentPlatformChannel> {
                    // A new data source is built each time the factory is asked, sharing the
                    // presenter's composite disposable.
                    return ChannelDataSource(
                        contentPlatformRepository,
                        getCompositeDisposable(),
                        LoadingStateCallback(0),
                        LoadingStateCallback(1)
                    )
                }
            }, pagedListConfig)
                .buildObservable(),
            { result ->
                view?.setChannels(result)
            }
        )
    }

    // kind 0 drives the initial loading state, kind 1 the loading-more state
    private inner class LoadingStateCallback(private val kind: Int) : (Boolean) -> Unit {
        /**
         * With no view attached, reported states are ignored.
         */
        override fun invoke(it: Boolean) {
            when (this.kind) {
                0 -> view?.setLoading(it)
                1 -> view?.setLoadingMore(it)
                else -> throw(NullPointerException())
            }
        }
    }

    override fun attachView(view: ChannelView) {
        // Stored before initView runs, because initView starts the load whose callbacks read this
        // field.
        this.view = view
        view.initView()
    }
}
