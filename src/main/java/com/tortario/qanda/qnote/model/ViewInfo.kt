/*
 * Exposes the viewer's scroll position, visible area, size, zoom and tablet flag.
 */
package com.tortario.qanda.qnote.model

import android.graphics.RectF

interface ViewInfo {
    val currentX: Float
    val currentY: Float
    val visibleRectF: RectF
    fun getWidth(): Int
    fun getHeight(): Int
    val isTablet: Boolean
    val zoom: Float
}
