/*
 * Success handler for a video-content load: it stores the contents on the presenter and shows
 * them, then requests related videos. A failed related-video request is only logged.
 */
package com.tortario.qanda.presenetation.player

import shared.app.content.model.VideoContents
import timber.log.Timber

class PlayerPresenterGetVideoContent1(private val presenter: PlayerPresenter, private val videoId: String) :
    Function1<VideoContents, Unit> {
    override fun invoke(it: VideoContents) {
        presenter.videoContents = it
        presenter.view?.onGetVideoContent(it)
        presenter.subscribeSingle(
            presenter.contentPlatformRepository.getRelatedVideoContents(videoId),
            {
                presenter.view?.onGetRelatedVideoContents(it)
            },
            {
                Timber.e(it)
            }
        )
    }
}
