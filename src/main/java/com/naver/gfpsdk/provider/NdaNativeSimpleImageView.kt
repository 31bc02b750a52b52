/*
 * This image view center-crops its image. When the required and original sizes are all positive,
 * it computes its own measured size instead of using the default measure. For landscape or square
 * originals it fits the height first and then the width. For portrait originals it fits the width
 * first and then the height. In both cases it caps the free side at the original size, which is
 * scaled along with the rest.
 */
package com.naver.gfpsdk.provider

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import android.widget.ImageView

class NdaNativeSimpleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScalableImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // If any required or original size is zero or negative, measuring falls back to the
        // default ImageView behaviour.
        if (requiredWidth > 0 && requiredHeight > 0 && originalWidth > 0 && originalHeight > 0) {
            var givenWidth = MeasureSpec.getSize(widthMeasureSpec)
            var givenHeight = MeasureSpec.getSize(heightMeasureSpec)
            var width: Int = requiredWidth
            var height: Int = requiredHeight
            var pntWidth = originalWidth
            var pntHeight = originalHeight

            when {
                // Example: required 300x200, original 600x400 and given 500x100 give scale 0.5,
                // width 150 and pntWidth 300. Width 500 fits and is capped to 300, so the view
                // measures 300x100.
                pntWidth >= pntHeight -> {
                    // Fits height first, then fits the width
                    if (givenHeight < 1 || height <= givenHeight) {
                        // A given height of 0 or one at least the required height becomes exactly
                        // the required height.
                        givenHeight = height
                    } else {
                        val scale = givenHeight / height.toFloat()
                        width = (width * scale).toInt()
                        pntWidth = (pntWidth * scale).toInt()
                    }
                    if (givenWidth >= width) {
                        if (givenWidth > pntWidth) givenWidth = pntWidth
                    } else {
                        // A given width narrower than the scaled width sets the height from that
                        // width at the width-to-height ratio, e.g. width 300 and height 200 with
                        // given width 150 give height 100.
                        givenHeight = (givenWidth / (width.toFloat() / givenHeight)).toInt()
                    }
                }
                else -> {
                    // Fits the width first, then fits the height
                    val scale = givenWidth / width.toFloat()
                    // The scale comes from the given width, so a given width of 0 makes the scale
                    // 0.
                    val mode = MeasureSpec.getMode(heightMeasureSpec)
                    if (mode != MeasureSpec.UNSPECIFIED) {
                        // Example: required 200x300, original 400x600 and an AT_MOST 100x500 spec
                        // give scale 0.5, height 150, pntHeight 300 and width 100. Height 500 is
                        // then capped to 300, measuring 100x300.
                        if (givenHeight >= height || (givenWidth >= 1 && width > givenWidth)) {
                            height = (height * scale).toInt()
                            pntHeight = (pntHeight * scale).toInt()
                            width = givenWidth
                        }
                        if (givenHeight >= height) {
                            if (givenHeight > pntHeight) givenHeight = pntHeight
                        } else {
                            // When the given height is too small, the width follows it at the
                            // scaled width-to-height ratio.
                            givenWidth = (width.toFloat() / height * givenHeight).toInt()
                        }
                    } else {
                        // With no height constraint, the height is the original height multiplied
                        // by the width scale.
                        givenHeight = (pntHeight * scale).toInt()
                    }
                }
            }
            setMeasuredDimension(givenWidth, givenHeight)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
