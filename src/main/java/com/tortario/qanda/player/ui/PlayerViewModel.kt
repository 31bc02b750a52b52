/*
 * Backs the video player screen: it loads a video's content, license, related videos and comment
 * count from the content platform repository and hands each to the UI through flows, and it
 * forwards like, scrap, subscribe, report and index-log actions. Play and elapsed time are added
 * up from start timestamps that the screen sets and the stop methods close. On exit, onPlayerExit
 * closes the play interval, reports the watch with both totals and then may store the current
 * video as a recommendation. The videoContent field, set by a successful getVideoContent, is the
 * state that saveRecommendContent reads and then clears.
 */
package com.tortario.qanda.player.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoLicense
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository
import com.tortario.qanda.domain.punda.model.RecommendContent
import com.tortario.qanda.domain.punda.repository.RecommendContentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logging.Logger

@HiltViewModel
class PlayerViewModel @Inject constructor(
    private val contentPlatformRepository: ContentPlatformRepository,
    private val recommendContentRepository: RecommendContentRepository
) : ViewModel() {

    /**
     * With no replay and no buffer, an emit while nothing is collecting is lost, so scrap and like
     * events reach only a screen that is already collecting.
     */
    private val scrapChannel = MutableSharedFlow<Unit>()
    val scrapState: SharedFlow<Unit> = scrapChannel.asSharedFlow()

    private val likeChannel = MutableSharedFlow<Unit>()
    val likeState: SharedFlow<Unit> = likeChannel.asSharedFlow()

    /**
     * Buffered until collected: the license is asked for in onCreate but collected only once the
     * screen has started, and an answer that is back before then must not be dropped.
     */
    private val licenseChannel = Channel<UiState<ContentPlatformKiriVideoLicense>>(Channel.BUFFERED)
    val licenseState: Flow<UiState<ContentPlatformKiriVideoLicense>> =
        licenseChannel.receiveAsFlow()

    /**
     * Like the scrap and like flows, results emitted before the screen collects are dropped,
     * unlike the buffered license channel.
     */
    private val videoContentChannel = MutableSharedFlow<UiState<ContentPlatformKiriVideoContent>>()
    val videoContentState: SharedFlow<UiState<ContentPlatformKiriVideoContent>> =
        videoContentChannel.asSharedFlow()

    private val relatedVideosChannel =
        MutableSharedFlow<List<ContentPlatformKiriVideoContent>>()
    val relatedVideosState: SharedFlow<List<ContentPlatformKiriVideoContent>> =
        relatedVideosChannel.asSharedFlow()

    /**
     * Starts as null so the filtered flow emits nothing until a count has arrived; as a StateFlow
     * it gives late collectors the latest count and skips a repeat of an equal value.
     */
    private val _commentCount = MutableStateFlow<Int?>(null)
    val commentCountFlow: Flow<Int> = _commentCount.filterNotNull()

    var videoContent: ContentPlatformKiriVideoContent? = null

    /**
     * Milliseconds, since every addition is a difference of Calendar timeInMillis values.
     */
    var playTime: Long = 0
    var playStartTime: Long? = null

    /**
     * Private and read only when a watch is reported, so the screen can start an elapsed interval
     * but only this class adds to or resets the total.
     */
    private var elapsedTime: Long = 0
    var elapsedStartTime: Long? = null

    /**
     * Closes the running interval: a start of 1000 and a current time of 4500 add 3500. The start
     * is then cleared, so a second call adds nothing.
     */
    fun stopPlayTime() {
        playStartTime?.let {
            playTime += Calendar.getInstance().timeInMillis - it
            playStartTime = null
        }
    }

    fun stopElapsedTime() {
        elapsedStartTime?.let {
            elapsedTime += Calendar.getInstance().timeInMillis - it
            elapsedStartTime = null
        }
    }

    fun putVideoWatch(videoId: String, fromScreen: String, params: HashMap<String, String>) {
        Logger.d("putVideoWatch $playTime")
        // Nothing is sent and nothing is reset when no play time has built up. The elapsed
        // interval is closed first so its running part is in the reported value.
        if (playTime.toInt() != 0) {
            stopElapsedTime()

            val watchParams = HashMap<String, String>()
            watchParams["play_time"] = playTime.toString()
            watchParams["elapsed"] = elapsedTime.toString()
            // Added after the two timing keys, so caller params named play_time or elapsed replace
            // them.
            watchParams.putAll(params)
            viewModelScope.launch {
                runCatching {
                    contentPlatformRepository.putVideoWatch(videoId, fromScreen, watchParams)
                }.onFailure {
                    Logger.e(it)
                }

                // 제대로 전송을 하든 안하든
                playTime = 0
                playStartTime = null

                elapsedTime = 0
                elapsedStartTime = null
            }
        }
    }

    fun saveRecommendContent(videoWatchingState: Int) {
        videoContent?.let { videoContent ->
            if (videoWatchingState != 4) {
                // Runs in its own IO scope, not viewModelScope, so the save is not cancelled when
                // the ViewModel is cleared.
                CoroutineScope(Dispatchers.IO).launch {
                    runCatching {
                        val recommendContent = RecommendContent(
                            conceptId = videoContent.id,
                            type = RecommendContent.ContentType.VIDEO.type,
                            priority = 1,
                            imageKey = videoContent.thumbnailImageUrl,
                            title = videoContent.title,
                            content = "이 영상을 보고 있었어요 \uD83C\uDFAC"
                        )
                        recommendContentRepository.saveRecommendContent(recommendContent)
                    }.onFailure {
                        Logger.e(it)
                    }
                }
            }

            this.videoContent = null
        }
    }

    /**
     * Suspends in the caller's coroutine. A failure is logged and gives null, so likeState emits
     * only when the repository returns true.
     */
    suspend fun subscribeChannel(id: Int) {
        val subscribed = runCatching {
            contentPlatformRepository.subscribeChannel(id)
        }.onFailure {
            Logger.e(it)
        }.getOrNull()

        if (subscribed == true) {
            likeChannel.emit(Unit)
        }
    }

    /**
     * A failed request leaves the previous count in place, and the flow emits nothing new.
     */
    fun getCommentCount(videoId: String) {
        viewModelScope.launch {
            runCatching {
                contentPlatformRepository.getCommentCount("video", videoId)
            }.onFailure {
                Logger.e(it)
            }.getOrNull()
                ?.let {
                    _commentCount.value = it
                }
        }
    }

    /**
     * Started only from getVideoContent after the content has loaded, so no related list is
     * fetched for a video that failed.
     */
    private fun getRelatedVideos(videoId: String) {
        viewModelScope.launch {
            runCatching {
                contentPlatformRepository.getRelatedKiriVideoContents(videoId)
            }.onFailure {
                Logger.e(it)
            }.getOrNull()
                ?.let {
                    relatedVideosChannel.emit(it)
                }
        }
    }

    fun getVideoContent(
        videoId: String,
        event: String,
        properties: java.util.HashMap<String, String>
    ) {
        viewModelScope.launch {
            runCatching {
                contentPlatformRepository.getKiriVideoContent(videoId, event, properties)
            }.onFailure {
                // On failure the error goes to the UI and videoContent keeps its earlier value.
                videoContentChannel.emit(UiState.Error(it))
                Logger.e(it)
            }.getOrNull()?.let { content ->
                videoContent = content
                videoContentChannel.emit(UiState.Success(content))

                getRelatedVideos(videoId)
            }
        }
    }

    fun getVideoLicense(videoId: String) {
        viewModelScope.launch {
            runCatching {
                contentPlatformRepository.getKiriVideoLicense(videoId)
            }.onFailure {
                // With a buffered channel, send suspends only if the buffer is full, so results
                // sent before collection wait for the collector.
                licenseChannel.send(UiState.Error(it))
                Logger.e(it)
            }.getOrNull()?.let { license ->
                licenseChannel.send(UiState.Success(license))
            }
        }
    }

    /**
     * The result is ignored and no event is emitted; likeState is driven by subscribeChannel
     * instead.
     */
    fun putLike(videoId: String) {
        viewModelScope.launch {
            runCatching {
                contentPlatformRepository.putVideoLike(videoId)
            }.onFailure {
                Logger.e(it)
            }
        }
    }

    fun putScrap(videoId: String) {
        viewModelScope.launch {
            val scraped = runCatching {
                contentPlatformRepository.putVideoScrap(videoId)
            }.onFailure {
                Logger.e(it)
            }.getOrNull()

            // A failure gives null here, so scrapState emits only on a true result.
            if (scraped == true) {
                scrapChannel.emit(Unit)
            }
        }
    }

    fun report(videoId: String, reason: String) {
        viewModelScope.launch {
            runCatching {
                val map = hashMapOf("reason" to reason)
                contentPlatformRepository.setVideoContentReport(videoId, map)
            }.onFailure {
                Logger.e(it)
            }
        }
    }

    fun setVideoIndexLog(videoId: Int) {
        viewModelScope.launch {
            runCatching {
                contentPlatformRepository.setVideoIndexLog(videoId)
            }.onFailure {
                Logger.e(it)
            }
        }
    }

    /**
     * Set by the screen through setLastPlaybackState and read only on exit; it stays 0 if never
     * set.
     */
    private var lastPlaybackState: Int = 0

    /** The activity pauses: the running play and elapsed intervals are counted. */
    fun onPlayerPause() {
        stopPlayTime()
        stopElapsedTime()
    }

    fun setLastPlaybackState(state: Int) {
        lastPlaybackState = state
    }

    /** The player closes: the watch is reported and the video kept as a recommendation unless it ended. */
    fun onPlayerExit(videoId: String, fromScreen: String, params: HashMap<String, String>) {
        // Run before the watch is reported so the running play interval is counted; putVideoWatch
        // closes the elapsed interval itself.
        stopPlayTime()
        putVideoWatch(videoId, fromScreen, params)
        // Runs after putVideoWatch has only launched its request, so the recommendation save does
        // not wait for the watch report.
        saveRecommendContent(lastPlaybackState)
    }

    /**
     * Both this and the unsubscribed variant call subscribeChannel with the content's channel id.
     */
    suspend fun loadVideoContentsSubscribed(content: ContentPlatformKiriVideoContent) = subscribeChannel(content.channel.id)

    suspend fun loadVideoContentsUnsubscribed(content: ContentPlatformKiriVideoContent) = subscribeChannel(content.channel.id)

    companion object
}
