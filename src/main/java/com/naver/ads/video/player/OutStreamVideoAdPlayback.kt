/*
 * Hosts an out-stream video ad in a frame layout whose texture view feeds a VideoPlayer, with
 * saved-frame, thumbnail, buffering, dim and overlay layers stacked over it. prepare configures
 * those layers and the player from a request and a saved progress. resumePlayback loads the
 * pending video at the saved position and resumes or pauses the ads manager. suspend snapshots the
 * play flag, mute and progress before releasing the player, and reset returns the per-ad state to
 * defaults. The fields shouldPlayWhenReady, muted and lastAdProgress carry state across a suspend
 * and resume, and onMeasure sizes every layer to the texture view's resolved size.
 */
package com.naver.ads.video.player

import adsmodel.VideoMedia
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.annotation.RestrictTo
import com.android.billingclient.api.c_2
import com.naver.ads.internal.video.InternalVideoPlayer
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsRequest
import videoads.AudioFocusManager
import videoads.ProgressUpdate
import videoads.VideoAdsManager
import videoplayer.AdDisplayContainer
import videoplayer.BufferingOrThumbnailVisibleOption
import videoplayer.NoneOption
import videoplayer.OutStreamPlayerListener
import videoplayer.Transform
import videoplayer.VideoPlayer
import videoplayer.VisibleOption
import viewutils.measureExactly

@RestrictTo(RestrictTo.Scope.LIBRARY)
@SuppressLint("ViewConstructor")
internal class OutStreamVideoAdPlayback @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs, 0) {

    val textureView: ResizableTextureView
    private val bufferingView: ProgressBar
    private val frameView: SavedFrameView
    private val thumbnailView: TransformImageView
    private val adDisplayContainer: c_2
    val dimmedView: View
    val adOverlayView: ViewGroup

    val player: VideoPlayer
    val listeners = mutableListOf<Any>()

    /**
     * Read only by captureLastFrame; while false, no frame is copied into frameView.
     */
    private var saveLastFrame = false

    // Last known progress; refreshed from the player while a video is pending.
    private var lastAdProgress = ProgressUpdate.INITIAL

    /**
     * Without a pending video this returns the cached value unchanged, for example the progress
     * handed to prepare, so progress stays available after the player is released.
     */
    val adProgress: ProgressUpdate
        get() {
            val pendingVideo = pendingVideo
            if (pendingVideo != null) {
                val player = player
                lastAdProgress = ProgressUpdate(
                    position = player.currentPosition,
                    bufferedPosition = player.bufferedPosition,
                    duration = player.duration
                )
            }
            return lastAdProgress
        }

    /**
     * Intended play flag kept apart from the player so it survives release; prepare sets it from
     * adWillAutoPlay, and suspend and the playWhenReady getter copy it from the player.
     */
    private var shouldPlayWhenReady = false

    /**
     * This getter has a side effect: it overwrites shouldPlayWhenReady with the player's current
     * flag, which resumePlayback then uses when no explicit flag is given.
     */
    val playWhenReady: Boolean
        get() {
            shouldPlayWhenReady = player.playWhenReady
            return shouldPlayWhenReady
        }

    /**
     * Applied to the player by prepare and resumePlayback; suspend reads it back from the player.
     */
    var muted = false
    /**
     * Media that resumePlayback loads; while null, resumePlayback leaves the player's source and
     * position untouched and adProgress stops querying the player.
     */
    var pendingVideo: VideoMedia? = null
    /**
     * Set by prepare from pristineAd and the saved position; isAdEnded compares it against
     * STATE_ENDED.
     */
    var playbackState: VideoAdState = VideoAdState.STATE_NONE
    /**
     * Only a VisibleOption enables the spinner or thumbnail; under NoneOption,
     * updateBufferingVisibility returns without touching any view.
     */
    var bufferingOrThumbnailVisibleOption: BufferingOrThumbnailVisibleOption = NoneOption
        private set

    /**
     * Kept as one instance so prepare and reset can remove it before it is added again.
     */
    private val playerListener = OutStreamPlayerListener(this)

    /**
     * The layout is inflated before any findViewById so the children exist, and the player is
     * created only after textureView is found because it is bound to that view.
     */
    init {
        LayoutInflater.from(context).inflate(2131559659, this)
        setBackgroundColor(Color.BLACK)
        contentDescription = resources.getString(2132019071)
        textureView = findViewById(2131364452) // R.id.texture_view
        bufferingView = findViewById(2131362197) // R.id.buffering_view
        frameView = findViewById(2131362902) // R.id.frame_view
        thumbnailView = findViewById(2131364454) // R.id.thumbnail_view

        player = VideoPlayer.create(context).apply {
            setVideoTextureView(textureView)
        }

        dimmedView = findViewById(2131362622) // R.id.dimmed_view
        adOverlayView = findViewById(2131361971) // R.id.ad_overlay_view
        adDisplayContainer = c_2(this, 13)
    }

    /**
     * With a thumbnail, the thumbnail is toggled in place of the spinner, and the texture is
     * revealed when hiding; when showing, the texture is made invisible unless the player is an
     * InternalVideoPlayer. Without a thumbnail, the spinner is toggled, but hasFullBuffer keeps it
     * hidden.
     */
    private fun updateBufferingVisibility(
        isBufferingOrThumbnailVisible: Boolean,
        hasFullBuffer: Boolean = false,
    ) {
        if (bufferingOrThumbnailVisibleOption !is VisibleOption) return
        val thumbnail = (bufferingOrThumbnailVisibleOption as VisibleOption).thumbnail
        val visibility = if (isBufferingOrThumbnailVisible) VISIBLE else GONE
        if (thumbnail != null) {
            bufferingView.visibility = GONE
            thumbnailView.visibility = visibility
            if (isBufferingOrThumbnailVisible.not()) {
                textureView.visibility = VISIBLE
            } else if (player !is InternalVideoPlayer) {
                textureView.visibility = INVISIBLE
            }
        } else {
            if (hasFullBuffer) {
                bufferingView.visibility = GONE
            } else {
                bufferingView.visibility = visibility
            }

            thumbnailView.visibility = GONE
        }
    }

    /**
     * saveLastFrame, the resize type, the aspect ratio and transform settings are not touched here
     * and carry over to the next ad.
     */
    fun reset() {
        // Runs before the option becomes NoneOption; in the opposite order the early return would
        // leave a thumbnail or spinner on screen.
        updateBufferingVisibility(isBufferingOrThumbnailVisible = false)
        bufferingOrThumbnailVisibleOption = NoneOption
        thumbnailView.setImageDrawable(null)
        adOverlayView.alpha = 0F
        shouldPlayWhenReady = false
        muted = false
        lastAdProgress = ProgressUpdate.INITIAL
        pendingVideo = null
        playbackState = VideoAdState.STATE_NONE
        player.removePlayerListener(playerListener)
    }

    /**
     * The option is stored first because updateBufferingVisibility reads the field rather than the
     * parameter.
     */
    fun prepare(
        adsRequest: VideoAdsRequest,
        adProgress: ProgressUpdate = ProgressUpdate.INITIAL,
        backBufferDurationMillis: Int = DEFAULT_BACK_BUFFER_DURATION_MILLIS,
        bufferingOrThumbnailVisibleOption: BufferingOrThumbnailVisibleOption = NoneOption,
        @ColorInt backgroundColor: Int? = null,
        pristineAd: Boolean = false,
    ) {
        this.bufferingOrThumbnailVisibleOption = bufferingOrThumbnailVisibleOption

        with(thumbnailView) {
            // Cleared first so a thumbnail from an earlier ad never lingers when the new option
            // has none.
            setImageDrawable(null)
            val bufferingOrThumbnailVisibleOption = bufferingOrThumbnailVisibleOption
            if (bufferingOrThumbnailVisibleOption is VisibleOption) {
                val thumbnail = bufferingOrThumbnailVisibleOption.thumbnail
                if (thumbnail != null) {
                    setImageDrawable(thumbnail)
                }
                setScaleType(bufferingOrThumbnailVisibleOption.scaleType)
            }
        }
        updateBufferingVisibility(isBufferingOrThumbnailVisible = true)

        // The dim layer is shown only when a background colour is given, and hidden otherwise.
        dimmedView.apply {
            visibility = GONE
            if (backgroundColor != null) {
                visibility = VISIBLE
                setBackgroundColor(backgroundColor)
            }
        }

        adOverlayView.alpha = 1F
        shouldPlayWhenReady = adsRequest.adWillAutoPlay
        muted = adsRequest.adWillPlayMuted
        lastAdProgress = adProgress.clone()
        // pristineAd takes precedence over progress: position 3000 with pristineAd gives
        // STATE_ENDED, position 3000 alone gives STATE_PAUSED, and position 0 gives STATE_NONE.
        playbackState = when {
            pristineAd -> VideoAdState.STATE_ENDED
            adProgress.position > 0L -> VideoAdState.STATE_PAUSED
            else -> VideoAdState.STATE_NONE
        }

        player.apply {
            // Removing before adding keeps a single registration across repeated prepare calls.
            removePlayerListener(playerListener)
            mute(muted)
            setBackBufferDurationMillis(backBufferDurationMillis)
            this.playWhenReady = shouldPlayWhenReady
            addPlayerListener(playerListener)
        }
    }

    fun isAdEnded(): Boolean {
        return playbackState == VideoAdState.STATE_ENDED
    }

    /**
     * An explicit playWhenReady overrides the stored flag. An ended ad only shows its thumbnail or
     * spinner layer, with hasFullBuffer keeping the spinner hidden; otherwise the ads manager is
     * resumed or paused to match the flag.
     */
    fun resumePlayback(
        adsManager: VideoAdsManager,
        playWhenReady: Boolean? = null,
    ) {
        pendingVideo?.let { video ->
            with(player) {
                mute(muted)
                // The position comes from lastAdProgress, so a suspend followed by a resume
                // continues from where playback stopped.
                seekTo(lastAdProgress.position)
                setVideoPath(video.videoPath)
                setMaxBitrateKbps(video.bitrateKbps)
            }
        }

        val playWhenReadyOption = playWhenReady ?: shouldPlayWhenReady
        player.playWhenReady = playWhenReadyOption

        // For an ended ad, the ads manager is neither resumed nor paused.
        if (isAdEnded()) {
            updateBufferingVisibility(
                isBufferingOrThumbnailVisible = true,
                hasFullBuffer = true,
            )
        } else if (playWhenReadyOption) {
            adsManager.resume()
        } else {
            adsManager.pause()
        }
    }

    /**
     * A new container is built on every call around the overlay view.
     */
    fun getAdDisplayContainer(): AdDisplayContainer {
        return AdDisplayContainer(adOverlayView, adDisplayContainer, null)
    }

    fun getAudioFocusManager(): AudioFocusManager? {
        return player.audioFocusManager
    }

    /**
     * Play flag, mute and progress are read while the player still holds them; adProgress is taken
     * before release, since it queries the player only while a video is pending.
     */
    fun suspend(adsManager: VideoAdsManager) {
        shouldPlayWhenReady = player.playWhenReady
        muted = player.isMuted
        lastAdProgress = adProgress.clone()
        adsManager.pause()
        player.release()
    }

    /**
     * The texture view is measured first because its aspect-corrected size drives the rest. The
     * width is raised to the suggested minimum, so a 640 texture with a minimum of 800 resolves
     * from 800. The overlay layers are then forced to exactly that size, while the spinner keeps
     * its own measurement.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textureView = textureView
        measureChild(textureView, widthMeasureSpec, heightMeasureSpec)

        val childWidth = textureView.measuredWidth
        val childHeight = textureView.measuredHeight
        val minimumWidth = suggestedMinimumWidth

        val resolvedWidth =
            resolveSize(if (minimumWidth < childWidth) childWidth else minimumWidth, widthMeasureSpec)
        val resolvedHeight = resolveSize(childHeight, heightMeasureSpec)

        arrayOf(frameView, thumbnailView, dimmedView, adOverlayView).forEach {
            it.measureExactly(resolvedWidth, resolvedHeight)
        }

        measureChild(bufferingView, widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(resolvedWidth, resolvedHeight)
    }

    fun setResizeType(resizeType: Int) {
        textureView.resizeType = resizeType
    }

    fun setAspectRatio(aspectRatio: Float) {
        textureView.aspectRatio = aspectRatio
    }

    /**
     * Turning this off clears any saved frame at once; turning it on captures nothing until
     * captureLastFrame runs.
     */
    fun setSaveLastFrame(saveLastFrame: Boolean) {
        this.saveLastFrame = saveLastFrame
        if (saveLastFrame.not()) frameView.setFrame(null)
    }

    /**
     * The texture view's setter discards the value and only resets its transform, while the
     * thumbnail receives the option itself.
     */
    fun setTransformOptions(transformOption: Transform) {
        textureView.transformOption = transformOption
        thumbnailView.setTransform(transformOption)
    }

    companion object {
        /**
         * Default back-buffer length that prepare passes to the player.
         */
        const val DEFAULT_BACK_BUFFER_DURATION_MILLIS = 0

        /**
         * Shows the current frame of the texture view in the frame view when saving the last frame is enabled.
         */
        @JvmStatic
        fun captureLastFrame(playback: OutStreamVideoAdPlayback) {
            if (playback.saveLastFrame) {
                val frameView = playback.frameView
                val textureView = playback.textureView
                frameView.setFrame(textureView.bitmap)
                // The texture's current transform matrix is copied so the saved frame is drawn
                // with the same mapping as the live video.
                frameView.imageMatrix = textureView.getTransform(null)
            }
        }
    }
}
