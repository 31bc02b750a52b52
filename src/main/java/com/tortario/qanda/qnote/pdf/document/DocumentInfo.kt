/*
 * Describes a document's page layout and answers geometry queries. These cover page bounds,
 * positions and sizes at a given zoom, the page under a point, and tile regions, and recycle
 * releases it.
 */
package com.tortario.qanda.qnote.pdf.document

import android.graphics.Rect
import android.graphics.RectF
import qp.i_2

interface DocumentInfo {
    val pageRects: List<Rect>
    val maxZoom: Float
    val totalHeight: Float

    fun isPageLoaded(page: Int): Boolean

    fun findPageAt(x: Float, y: Float, zoom: Float): Int

    fun getScaledX(zoom: Float, page: Int): Float

    fun getScaledY(zoom: Float, page: Int): Float

    fun getPageLeft(zoom: Float, page: Int): Float

    fun getPageTop(zoom: Float, page: Int): Float

    fun getPageWidth(zoom: Float, page: Int): Float

    fun getPageHeight(zoom: Float, page: Int): Float

    fun getScaledSize(size: Float): Float

    fun getTileRegion(rect: RectF): i_2?

    fun getPageRect(page: Int): Rect

    fun toPageRect(rect: RectF): Rect

    fun recycle()

    companion object
}
