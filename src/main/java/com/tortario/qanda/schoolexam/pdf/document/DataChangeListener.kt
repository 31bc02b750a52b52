/*
 * Callback for viewport updates, which carry a width, a vertical offset, a rect and a reset flag,
 * and for scale changes.
 */
package com.tortario.qanda.schoolexam.pdf.document

import android.graphics.RectF

interface DataChangeListener {
    fun onViewportChanged(width: Float, currentY: Float, rect: RectF, reset: Boolean)
    fun onScaleChanged(scale: Float)
}
