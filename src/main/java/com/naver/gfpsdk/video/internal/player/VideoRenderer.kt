package com.naver.gfpsdk.video.internal.player

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.Keep

import com.naver.gfpsdk.video.internal.vast.VastRequest

@Keep
internal abstract class VideoRenderer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * This is declared before init so it is already set when init calls the overridden addView.
     */
    val overlayFrameLayout = FrameLayout(context, attrs, defStyleAttr)
    lateinit var videoRendererApi: VideoRendererApi
        internal set
    lateinit var surfaceView: View
        internal set

    init {
        // The overlay is the first child. Every later addView moves it back to the end, so it
        // always draws above the surface and any other children.
        addView(overlayFrameLayout, -1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Initializes the view.
     *
     * @param aspectRatio The width-to-height ratio of the view (for example, 16:9).
     * @param request The [VastRequest] used to create the renderer.
     */
    abstract fun initialize(aspectRatio: Float, request: VastRequest)

    /**
     * Adds the child and keeps the `overlayFrameLayout` at the end.
     */
    final override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // A null child is ignored. After any insertion, even at index 0, the overlay is moved back
        // to the end.
        child?.let {
            super.addView(it, index, params)
            super.bringChildToFront(overlayFrameLayout)
        }
    }

    /**
     * Brings the child to front and keeps the `overlayFrameLayout` on top of it.
     */
    final override fun bringChildToFront(child: View?) {
        super.bringChildToFront(child)
        // The overlay is not moved twice when it is the child itself.
        if (overlayFrameLayout != child) {
            super.bringChildToFront(overlayFrameLayout)
        }
    }

    /**
     * Sets a video media source to play.
     *
     * @param uri The URI of the media to be set.
     */
    fun prepare(uri: Uri) = videoRendererApi.prepare(uri)

    /** Starts playback. */
    fun play() = videoRendererApi.play()

    /** Pauses playback. */
    fun pause() = videoRendererApi.pause()

    /** Resumes playback. */
    fun resume() = videoRendererApi.resume()

    /** Moves the playback position to the specified time in milliseconds. */
    fun seekTo(msec: Long) = videoRendererApi.seekTo(msec)

    /** Releases the video renderer. */
    open fun release() = videoRendererApi.release()

    fun setMuted(muted: Boolean) = videoRendererApi.setMuted(muted)

    /** Returns the playback position that the current playback has been buffered to. */
    fun getBufferedPosition() = videoRendererApi.bufferedPosition

    /** Returns the current video playback position that is playing. */
    fun getCurrentPosition() = videoRendererApi.currentPosition

    /** Returns the duration of the video media. */
    fun getDuration() = videoRendererApi.getDuration()

    /** Returns the volume of current playback. */
    fun getVolume() = videoRendererApi.getVolume()

    /** Removes all views, then adds back the surface view and the overlay. */
    final override fun removeAllViews() {
        // surfaceView is lateinit, so this throws before initialize. Afterwards, only the surface
        // and then the overlay remain, in that drawing order.
        super.removeAllViews()
        super.addView(surfaceView)
        super.addView(overlayFrameLayout)
    }

    /** Removes the view unless it is the surface view or the overlay. */
    final override fun removeView(view: View?) {
        // The surface and overlay cannot be removed one at a time. Passing either is a silent
        // no-op.
        if (surfaceView != view && overlayFrameLayout != view) {
            super.removeView(view)
        }
    }
}
