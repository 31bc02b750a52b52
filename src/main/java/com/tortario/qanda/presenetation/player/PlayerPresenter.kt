/*
 * Presenter for a video player screen: it loads a video, its related videos, its comment count and
 * its license through the content repository and forwards each result to the attached view. Like,
 * scrap and channel-subscribe requests report back only on a true result. Every result goes
 * through the optional view, so callbacks that arrive after the view is detached do nothing. It
 * also adds up play time and elapsed time in milliseconds from start marks and sends both with
 * putVideoWatch. Loaded contents stay on the presenter until the next playback state change passes
 * them to a background task.
 */
package com.tortario.qanda.presenetation.player

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import shared.app.base.presenter.BasePresenter
import shared.app.content.model.VideoContents
import shared.app.content.repository.ContentPlatformRepository
import shared.app.main.data.local.LocalStore
import shared.app.main.data.repository.RecommendContentRepository
import shared.app.main.presentation.player.PlayerView
import shared.app.main.presentation.player.ResetTimeOnError
import shared.app.main.presentation.player.ResetTimeOnSuccess
import shared.app.main.presentation.player.VideoContentsAction
import timber.log.Timber
import java.util.Calendar
import java.util.HashMap

class PlayerPresenter(
        val contentPlatformRepository: ContentPlatformRepository,
        val recommendContentRepository: RecommendContentRepository,
        val localStore: LocalStore
) : BasePresenter {
    /**
     * Nullable so that a detached screen simply receives nothing, because every callback uses a
     * safe call.
     */
    var view: PlayerView? = null
    /**
     * Set by a successful getVideoContent and cleared on every call to onPlaybackStateChanged.
     */
    var videoContents: VideoContents? = null

    /**
     * Start of the current play interval; null means no interval is open, and then updatePlayTime
     * adds nothing.
     */
    private var playStartMillis: Long? = null
    private var playTime = 0L
    private var elapsedStartMillis: Long? = null
    private var elapsedTime = 0L

    fun getVideoContent(videoId: String) {
        subscribeSingle(
                contentPlatformRepository.getVideoContent(videoId),
                {
                    videoContents = it
                    view?.onGetVideoContent(it)
                    // Related videos are requested only after the main content arrives, and a
                    // failure here is logged without telling the view.
                    subscribeSingle(
                            contentPlatformRepository.getRelatedVideoContents(videoId),
                            {
                                view?.onGetRelatedVideoContents(it)
                            },
                            {
                                Timber.e(it)
                            }
                    )
                },
                {
                    // A failed main content load is reported to the view, unlike a failed
                    // related-video load.
                    view?.onError()
                    Timber.e(it)
                }
        )
    }

    fun getCommentCount(videoId: String) {
        // A failed comment count request is only logged, so the view receives no callback in that
        // case.
        subscribeSingle(
                contentPlatformRepository.getCommentCount("video", videoId),
                {
                    view?.onCommentCount(it)
                },
                {
                    Timber.e(it)
                }
        )
    }

    fun getVideoLicense(videoId: String) {
        subscribeSingle(
                contentPlatformRepository.getVideoLicense(videoId),
                {
                    view?.onGetVideoLicense(it)
                },
                {
                    view?.onError()
                    Timber.e(it)
                }
        )
    }

    fun putLike(id: String, action: String) {
        // The like result is ignored and only failures are logged.
        subscribeWithNext(
                contentPlatformRepository.putLike(id, action),
                {},
                {
                    Timber.e(it)
                }
        )
    }

    fun putScrap(id: String, action: String) {
        subscribeWithNext(
                contentPlatformRepository.putScrap(id, action),
                {
                    if (it) {
                        view?.onScrapVideo()
                    }
                },
                {
                    Timber.e(it)
                }
        )
    }

    fun subscribeChannel(targetUserId: Int) {
        subscribeWithNext(
                contentPlatformRepository.subscribeChannel(targetUserId),
                {
                    if (it) {
                        view?.onSubscribeChannel()
                    }
                },
                {
                    Timber.e(it)
                }
        )
    }

    fun onPlaybackStateChanged(playbackState: Int) {
        // Hands the loaded contents to a background task unless playback has ended
        videoContents?.let {
            if (playbackState != STATE_ENDED) {
                Single.fromCallable(VideoContentsAction(this, it))
                        .subscribeOn(Schedulers.io())
                        .subscribe()
            }
        }
        // Cleared whatever the state, so only the first state change after a load dispatches the
        // contents. Later changes do nothing until getVideoContent succeeds again.
        videoContents = null
    }

    /**
     * Adds the milliseconds since elapsedStartMillis and then clears the mark, so repeated calls
     * never count the same interval twice; for example, a mark at 1000 with the clock at 4500 adds
     * 3500.
     */
    fun updateElapsedTime() {
        elapsedStartMillis?.let {
            elapsedTime += Calendar.getInstance().timeInMillis - it
            elapsedStartMillis = null
        }
    }

    fun updatePlayTime() {
        playStartMillis?.let {
            playTime += Calendar.getInstance().timeInMillis - it
            playStartMillis = null
        }
    }

    fun putVideoWatch(videoId: String, fromScreen: String, params: HashMap<String, String>) {
        Timber.d("putVideoWatch $playTime")
        // Nothing is sent when no play time has built up.
        if (playTime.toInt() != 0) {
            // Closes any open elapsed interval first, so the reported elapsed value includes it.
            updateElapsedTime()
            val paramMap = hashMapOf<String, String>().apply {
                put("play_time", playTime.toString())
                put("elapsed", elapsedTime.toString())
                // Added last, so a caller key named play_time or elapsed replaces the measured
                // value.
                putAll(params)
            }
            contentPlatformRepository.putVideoWatch(videoId, fromScreen, paramMap)
                    .subscribe(ResetTimeOnSuccess(this), ResetTimeOnError(this))
        }
    }

    companion object {
        private const val STATE_ENDED = 4
    }
}
