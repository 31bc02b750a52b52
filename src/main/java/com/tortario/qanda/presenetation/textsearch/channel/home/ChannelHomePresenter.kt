/*
 * Passes channel-screen actions to the repository and sends the results back to the view that is
 * attached at the time. attachView must run first, because every result reaches the view through a
 * safe call and is dropped while the view is null. Each request is started through
 * subscribeObservable or added to compositeDisposable. Failures of subscribe and the two log calls
 * are only logged. The channel and popular-contents results go to separate handler objects that
 * receive this presenter.
 */
package com.tortario.qanda.presenetation.textsearch.channel.home

import com.tortario.domain.repository.ContentPlatformRepository
import com.tortario.qanda.presenetation.textsearch.ChannelHomePresenterContract
import com.tortario.qanda.presenetation.textsearch.ChannelHomeView
import timber.log.Timber
import java.util.HashMap

class ChannelHomePresenter(
    private val contentPlatformRepository: ContentPlatformRepository
) : ChannelHomePresenterContract {
    var view: ChannelHomeView? = null

    override fun attachView(view: Any) {
        // The cast is unchecked, so any argument that is not a ChannelHomeView throws
        // ClassCastException.
        this.view = view as ChannelHomeView
        this.view?.onAttached()
    }

    override fun detachView() {
        // Once the view is cleared, results from requests still running reach no view.
        view = null
        super.detachView()
    }

    override fun requestSubscribe(channelId: Int) {
        subscribeObservable(
            contentPlatformRepository.subscribeChannel(channelId),
            { isSubscribed ->
                view?.setSubscribed(isSubscribed, true)
                // setSubscribed runs for both true and false, but onSubscribed runs only when the
                // result is true.
                if (isSubscribed) {
                    view?.onSubscribed()
                }
            },
            {
                Timber.d(it)
            }
        )
    }

    override fun loadChannelWithParams(
        channelId: Int,
        fromScreen: String,
        params: HashMap<String, String>
    ) {
        // Nothing in this method turns loading off again. The success and error handlers are given
        // this presenter instead.
        view?.setLoading(true)
        val disposable = contentPlatformRepository.getChannel(channelId, fromScreen, params)
            .subscribe(
                ChannelHomeSubscribeSuccess(this),
                ChannelHomeSubscribeError(this)
            )
        // Keeping the disposable in compositeDisposable lets it be disposed along with the others.
        compositeDisposable.add(disposable)
    }

    override fun loadPopularContents(channelId: Int) {
        val disposable = contentPlatformRepository.getChannelPopularContents(channelId)
            .subscribe(
                PopularContentsSuccess(this),
                PopularContentsError
            )
        compositeDisposable.add(disposable)
    }

    override fun setSnsLog(channelId: Int) {
        // A successful result is ignored, and only a failure is logged.
        subscribeObservable(
            contentPlatformRepository.setSnsLog(channelId),
            {
            },
            {
                Timber.d(it)
            }
        )
    }

    override fun setWebSiteLog(channelId: Int) {
        subscribeObservable(
            contentPlatformRepository.setWebsiteLog(channelId),
            {
            },
            {
                Timber.d(it)
            }
        )
    }
}
