/*
 * Callback through which the crop image reports its changed rect.
 */
package com.tortario.qanda.baseapp.ui.crop

import android.graphics.RectF

interface CropViewListener {
    fun onRectChanged(rectF: RectF)
}
