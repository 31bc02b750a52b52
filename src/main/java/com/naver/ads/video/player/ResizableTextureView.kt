/*
 * Texture view that sizes itself to an aspect ratio by trimming one dimension of the offered space
 * according to resizeType, and reports exact dimensions. Changing the ratio or the type requests a
 * new layout, and every layout clears the texture transform.
 */
package com.naver.ads.video.player

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import videoplayer.Transform

@SuppressLint("ViewConstructor")
internal class ResizableTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextureView(context, attrs, 0) {

    // The option is not kept; setting it only resets the texture transform.
    var transformOption: Transform?
        get() = null
        set(value) {
            setTransform(null)
        }

    /**
     * Negative values and repeats are ignored, so only a real change triggers a new layout.
     */
    var aspectRatio = DEFAULT_ASPECT_RATIO
        set(value) {
            if (value >= 0 && field != value) {
                field = value
                requestLayout()
            }
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        setTransform(null)
    }

    var resizeType = 0
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        val widthDimensionRatio = width.toFloat() / height
        // Positive when the target ratio is wider than the offered space: ratio 16/9 in 1000x1000
        // gives 1.78 / 1 - 1 = 0.78.
        val aspectRatioWidthRelation = aspectRatio / widthDimensionRatio - 1
        // Type 1 keeps the width and type 2 keeps the height; any type not listed keeps the
        // offered size.
        when (resizeType) {
            // Fits inside the space: 1000x1000 at 16/9 keeps the width and sets the height to 562.
            // An unspecified height is always derived from the width.
            0 -> {
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    height = (width / aspectRatio).toInt()
                } else if (aspectRatioWidthRelation > 0) {
                    height = (width / aspectRatio).toInt()
                } else {
                    width = (height * aspectRatio).toInt()
                }
            }

            1 -> height = (width / aspectRatio).toInt()
            2 -> width = (height * aspectRatio).toInt()
            // Fills the space instead: the same 1000x1000 at 16/9 keeps the height and widens to
            // 1777.
            4 -> {
                if (aspectRatioWidthRelation > 0) {
                    width = (height * aspectRatio).toInt()
                } else {
                    height = (width / aspectRatio).toInt()
                }
            }
        }
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    companion object {
        /**
         * 16/9f is float division, about 1.78.
         */
        private const val DEFAULT_ASPECT_RATIO = 16 / 9f
    }
}
