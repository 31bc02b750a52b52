package com.naver.gfpsdk.video.internal.player

import android.content.Context
import android.graphics.Matrix
import android.view.Surface
import android.view.TextureView

import video.SurfaceOverlay

internal class VideoSurfaceHolder(
    context: Context,
    aspectRatio: Float
) {

    val textureView = AspectRatioTextureView(context)

    var surface: Surface? = null
    var overlay: SurfaceOverlay? = null

    init {
        textureView.run {
            // The layout pass is requested only when the ratio actually changes.
            if (this.aspectRatio != aspectRatio) {
                this.aspectRatio = aspectRatio
                this.requestLayout()
            }
        }
    }

    internal enum class VideoAlignment {
        LEFT_CENTER, CENTER, CENTER_TOP
    }

    internal class AspectRatioTextureView @JvmOverloads constructor(context: Context) :
        TextureView(context, null, 0) {

        // Ratio must be width/height of the container
        var aspectRatio = 0f
        var videoWidth = 0f
        var videoHeight = 0f
        var alignment = VideoAlignment.LEFT_CENTER
        var offsetX = 0
        var offsetY = 0

        /**
         * Measures the view so that it keeps [aspectRatio].
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // A ratio of zero or less falls back to the default measurement.
            if (aspectRatio <= 0f) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                return
            }
            var width = MeasureSpec.getSize(widthMeasureSpec)
            var height = MeasureSpec.getSize(heightMeasureSpec)

            // Calculate the initial width and height based on the desired width and height.
            val initialWidth = width.toFloat()
            // The available height is converted to the width it would need at this ratio. The side
            // that overshoots the other wins, so the view covers the area. For example, 1920x900
            // at 16:9 needs 1600 < 1920, so the height grows to 1080.
            val initialHeight = height * aspectRatio

            // Adjust the width and height based on the aspect ratio of the source view.
            if (initialWidth > initialHeight) {
                // The view is wider than the aspect ratio, so adjust the height to fit.
                height = (width.toFloat() / aspectRatio).toInt()
            } else {
                // The view is taller than or equal to the aspect ratio, so adjust the width to fit.
                width = initialHeight.toInt()
            }

            // Set the adjusted width and height as the final measurement.
            setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }

        /**
         * Scales the content to the video size around the alignment pivot and applies the offsets.
         */
        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            super.onLayout(changed, left, top, right, bottom)
            val width = measuredWidth
            val height = measuredHeight
            // No transform is applied until at least one video size is 1 or more. An unset axis
            // keeps scale 1.
            if (videoWidth < 1f && videoHeight < 1f) return

            val alignment = alignment
            val matrix = Matrix()
            // For example, a videoWidth of 960 in a 1920-wide view gives a horizontal scale of
            // 0.5.
            val widthRatio = if (videoWidth < 1f) 1f else videoWidth / width
            val heightRatio = if (videoHeight < 1f) 1f else videoHeight / height
            var pivotPointX = 0f
            var pivotPointY = 0f
            // The pivot is the point that stays fixed while scaling. LEFT_CENTER pins the left
            // edge and centers vertically, and CENTER_TOP pins the top edge and centers
            // horizontally.
            when (alignment) {
                VideoAlignment.LEFT_CENTER -> {
                    pivotPointY = height / 2f
                }

                VideoAlignment.CENTER -> {
                    pivotPointX = width / 2f
                    pivotPointY = height / 2f
                }

                VideoAlignment.CENTER_TOP -> {
                    pivotPointX = width / 2f
                }
            }

            matrix.setScale(widthRatio, heightRatio, pivotPointX, pivotPointY)
            // The translation is applied after scaling, so offsets are in unscaled view pixels.
            matrix.postTranslate(offsetX.toFloat(), offsetY.toFloat())
            setTransform(matrix)
        }
    }
}
