package com.naver.gfpsdk.video.internal.player

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface

import androidx.annotation.Keep

import com.naver.gfpsdk.video.internal.vast.VastRequest

import video.MediaPlayerRenderer

@Keep
internal class DefaultVideoRenderer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoRenderer(context, attrs, defStyleAttr) {
    internal var isInitialized = false
    lateinit var surfaceHolder: VideoSurfaceHolder

    override fun initialize(aspectRatio: Float, request: VastRequest) {
        // 16:9 iff aspectRatio is NaN or aspectRatio <= 0f
        val resolvedAspectRatio =
            if (aspectRatio.isNaN() || aspectRatio <= 0f) 1.7777778f else aspectRatio
        surfaceHolder = VideoSurfaceHolder(context, resolvedAspectRatio)
        surfaceView = surfaceHolder.textureView
        // The surface goes in at index 0 so it sits below the overlay, which the overridden
        // addView also moves back to the end.
        addView(surfaceView, 0, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        videoRendererApi = MediaPlayerRenderer(context, request).apply {
            bindSurfaceHolder(surfaceHolder)
        }
        isInitialized = true
    }

    /**
     * Recreates and sets the surface to prepare the video renderer.
     */
    fun prepare() {
        // A new Surface is made only once the texture exists. The old one is released first so the
        // replaced surface is not left unreleased.
        surfaceHolder.textureView.surfaceTexture?.let {
            surfaceHolder.surface?.apply { release() }
            surfaceHolder.surface = Surface(it)
        }
        (videoRendererApi as MediaPlayerRenderer).bindSurfaceHolder(surfaceHolder)
    }

    override fun release() {
        // surfaceHolder and videoRendererApi are lateinit, so calling release before initialize
        // would throw. Skipping is the only safe option then.
        if (isInitialized) {
            surfaceHolder.surface?.apply { release() }
            super.release()
        }
    }

    /**
     * Sets the video size and the translation applied to the texture view.
     *
     * @param videoWidth The width of the video to be set on the view.
     * @param videoHeight The height of the video to be set on the view.
     * @param offsetX The horizontal translation of the video.
     * @param offsetY The vertical translation of the video.
     */
    fun setTargetSize(
        videoWidth: Float = 0F,
        videoHeight: Float = 0F,
        offsetX: Int = 0,
        offsetY: Int = 0
    ) {
        // surfaceHolder is lateinit. Before initialize, the sizes are dropped rather than stored.
        if (isInitialized) {
            surfaceHolder.textureView.run {
                this.videoWidth = videoWidth
                this.videoHeight = videoHeight
                this.offsetX = offsetX
                this.offsetY = offsetY
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // surfaceView is unset until initialize. Until then only this container's own visibility
        // changes.
        if (isInitialized) {
            surfaceView.visibility = visibility
        }
    }
}
