/*
 * Image view that remembers the Image it shows and scales that Image's required size by the ratio
 * of the loaded drawable's intrinsic height to the Image's declared height. The size getters read
 * both the drawable and the stored Image, and setImage is the only way to change the Image.
 */
package com.naver.gfpsdk.provider

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.naver.gfpsdk.Image
import util.SizeUtils

open class ScalableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * Written only by setImage, which keeps it paired with the drawable on screen.
     */
    internal var image: Image? = null
        private set

    // Ratio between the drawable's intrinsic height and the image's declared height.
    private val scaleFactor: Float
        get() = image?.let { image ->
            originalHeight / image.height.toFloat()
        } ?: 0f

    val originalHeight: Int
        get() = drawable?.intrinsicHeight ?: 0

    val originalWidth: Int
        get() = drawable?.intrinsicWidth ?: 0

    /**
     * Returns 0 when there is no image; for example, an intrinsic height of 300, a declared height
     * of 100 and a required height of 40 give 40 * 3 = 120.
     */
    val requiredHeight: Int
        get() = image?.let { image ->
            SizeUtils.roundToInt(image.requiredHeight * scaleFactor)
        } ?: 0

    val requiredWidth: Int
        get() = image?.let { image ->
            SizeUtils.roundToInt(image.requiredWidth * scaleFactor)
        } ?: 0

    /**
     * The drawable is set before the Image is stored, and a null argument clears both.
     */
    fun setImage(image: Image?) {
        setImageDrawable(image?.drawable)
        this.image = image
    }
}
