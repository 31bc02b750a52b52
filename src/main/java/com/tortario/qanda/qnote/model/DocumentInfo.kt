/*
 * Declares the page geometry a paged document viewer queries: which page lies at a scroll
 * position, and page offsets and sizes, mostly computed against a scaled page spacing. It also
 * covers zoom limits, page rectangles, page ranges for an area, whether a page is open, and
 * recycle for releasing the document.
 */
package com.tortario.qanda.qnote.model

import android.graphics.Rect
import android.graphics.RectF
import kotlin.ranges.IntRange

interface DocumentInfo {
    fun getPageIndexAt(currentX: Float, currentY: Float, scaledPageSpacing: Float): Int
    fun getPageOffsetX(scaledPageSpacing: Float, page: Int): Float
    fun getPageOffsetY(scaledPageSpacing: Float, page: Int): Float
    fun getPageHeight(scaledPageSpacing: Float, page: Int): Float

    fun getMaxZoom(): Float
    fun getMinZoom(defaultMinZoom: Float): Float
    fun recycle()

    fun getPageRects(): List<Rect>
    fun getPageRectFor(rect: RectF): Rect?
    fun getPageWidth(scaledPageSpacing: Float, page: Int): Float
    fun getPageScaledWidth(scaledPageSpacing: Float, page: Int): Float
    fun getPageScaledHeight(scaledPageSpacing: Float, page: Int): Float
    fun isPageOpen(page: Int): Boolean
    fun getPageSize(position: Int): Rect?
    fun getPageRange(rect: RectF?): IntRange

    /**
     * The empty companion still gives the interface a named object that extension functions can
     * attach to.
     */
    companion object
}
