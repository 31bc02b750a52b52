/*
 * Abstract FrameLayout contract for crop views that hold several crop rectangles, with calls for
 * selecting, removing, counting, zooming and resetting them. Image data is passed untyped together
 * with a CropPageType.
 */
package com.tortario.qanda.baseapp.ui.crop

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tortario.crop.presentation.CropPageType

abstract class CropViewInterface
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    abstract fun getCropRects(): List<RectF>
    abstract fun removeCropRect(index: Int)
    abstract fun setMaxCropCount(maxCropCount: Int)
    abstract fun reset()
    abstract fun selectAll()
    abstract fun clearSelection()
    abstract fun isCropping(): Boolean
    abstract fun setZoom(zoom: Float)
    abstract fun setCropRectRatio(cropRects: List<RectF>)
    abstract fun setImageData(imageData: Any, pageType: CropPageType)
    abstract fun invalidateCropRects()
    // The usePageType flag lets implementations count crops with or without regard to the page
    // type.
    abstract fun getCropCount(usePageType: Boolean): Int
    abstract fun setCropViewListener(cropViewListener: CropViewListener)
}
