/*
 * Exposes the view's size, zoom, scroll offsets and visible area to gesture code.
 */
package com.tortario.qanda.qnote.pdf.document

import android.graphics.RectF

interface ViewInfo {
    val width: Int
    val height: Int
    val zoom: Float
    val currentX: Float
    val currentY: Float
    val visibleRectF: RectF
    fun isReady(): Boolean
}
