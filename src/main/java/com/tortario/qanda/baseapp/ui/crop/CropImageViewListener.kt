/*
 * Callback interface through which a view reports a changed crop rectangle.
 */
package com.tortario.qanda.baseapp.ui.crop

import android.graphics.RectF

interface CropImageViewListener {
    fun onCropRectChanged(rectF: RectF)
}
