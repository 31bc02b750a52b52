/*
 * Lays out review-note items for the QNote view as a horizontal strip of pages that all have the
 * same width. recycle runs at construction and makes two passes over the data models. The first
 * pass builds each page's left offset, and the second builds each page's rect, scaled to
 * itemWidth. In landscape each item is centred in a slot one view width wide. In portrait the
 * items sit edge to edge at screen width.
 */
package com.tortario.qanda.qnote.loader

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import com.tortario.qanda.baseapp.util.getRealScreenSize
import com.tortario.qanda.baseapp.util.isLandscape
import com.tortario.qanda.qnote.drawing.view.q_note.QNote
import com.tortario.qanda.qnote.model.DocumentInfo
import com.tortario.qanda.qnote.model.ReviewNoteDataModel
import com.tortario.qanda.qnote.model.ViewInfo
import kotlin.math.abs

class ReviewNoteInfo(
    private val context: Context,
    list: List<ReviewNoteDataModel>,
    viewInfo: QNote
) : DocumentInfo{
    private val dataModels: List<ReviewNoteDataModel> = list
    private val viewInfo: ViewInfo = viewInfo
    /**
     * Sum of one view width per model, refreshed by recycle.
     */
    private var totalWidth: Float = 0f
    private val offsets = mutableListOf<Float>()
    private val rects = ArrayList<Rect>()
    /**
     * Landscape items take 70% of the real screen height; portrait items take the full real screen
     * width.
     */
    private val itemWidth: Int = if (context.isLandscape()) (context.getRealScreenSize().y * 0.7f).toInt() else context.getRealScreenSize().x
    /**
     * Half of the spare view width, computed once. For example, a 2000 view and a 1400 item give
     * 300 on each side.
     */
    private var startOffset: Float = if (context.isLandscape()) (viewInfo.getWidth() - itemWidth).toFloat() / 2 else 0f

    init {
        recycle()
    }

    override fun getPageRects(): List<Rect> {
        return rects.toList()
    }

    override fun getPageSize(index: Int): Rect? {
        return rects.getOrNull(index)
    }

    override fun getPageOffsetY(zoom: Float, index: Int): Float {
        // rects.get throws for an index out of range, unlike getPageSize, which returns null.
        return rects.get(index).height() * zoom
    }

    override fun getPageWidth(zoom: Float, index: Int): Float {
        return 0f
    }

    override fun getPageHeight(zoom: Float, index: Int): Float {
        return rects.get(index).width() * zoom
    }

    override fun getPageScaledWidth(zoom: Float, index: Int): Float {
        // getPageWidth always returns 0 here, so this equals getPageOffsetY.
        return getPageOffsetY(zoom, index) + getPageWidth(zoom, index)
    }

    private fun getTotalWidth(): Float {
        var total = 0f
        // Adds one full view width per model, whatever itemWidth or the landscape padding are.
        dataModels.forEach { _ ->
            total += viewInfo.getWidth().toFloat()
        }
        return total
    }

    override fun getPageRange(visibleRectF: RectF?): IntRange {
        if(visibleRectF == null) return IntRange(0, 0)
        // When no rect intersects, both searches give -1, so the result is IntRange(-1, -1).
        val pageStart = rects.indexOfFirst { RectF.intersects(RectF(it), visibleRectF) }
        val pageEnd = rects.indexOfLast { RectF.intersects(RectF(it), visibleRectF) }
        return IntRange(pageStart, pageEnd)
    }

    override fun getPageScaledHeight(zoom: Float, index: Int): Float {
        // Indexes out of range scale to 0 instead of throwing.
        val value: Float = if(index in 0..offsets.lastIndex) offsets[index] else 0f
        return (value) * zoom
    }

    override fun getPageOffsetX(zoom: Float, index: Int): Float {
        // Scaled left offset plus scaled rect width, which is the page's scaled right edge.
        return getPageScaledHeight(zoom, index) + getPageHeight(zoom, index)
    }

    override fun getPageRectFor(visibleRectF: RectF): Rect? {
        // With no intersecting rect, indexOfLast gives -1 and getOrNull returns null.
        return rects.getOrNull(rects.indexOfLast { RectF.intersects(RectF(it), visibleRectF) })
    }

    override fun getMaxZoom(): Float {
        return itemWidth.toFloat()
    }

    override fun getMinZoom(zoom: Float): Float {
        return totalWidth * zoom
    }

    override fun getPageIndexAt(spanX: Float, spanY: Float, zoom: Float): Int {
        // viewInfo.getWidth() / 2 is integer division, so an odd width is rounded down first.
        val centerX = abs(spanX - viewInfo.getWidth() / 2)
        var xOffset = 0
        // counts the pages whose scaled offset stays below the distance from the center
        for (index in dataModels.indices) {
            // For example, offsets 0, 1080 and 2160 at zoom 1 with a distance of 1500: indexes 0
            // and 1 are counted, the loop stops at 2, and xOffset 2 gives page 1.
            if (offsets[index] * zoom >= centerX) break
            xOffset++
        }
        // Falls back to page 0 when even the first offset is not below the distance.
        return if (xOffset-1 >= 0) xOffset-1 else 0
    }

    override fun isPageOpen(index: Int): Boolean {
        return index in offsets.indices
    }

    override fun recycle() {
        totalWidth = getTotalWidth()
        var offset = 0f
        offsets.clear()
        // The first item is shifted by startOffset alone, and each later one by a full slot. With
        // startOffset 300 and item 1400 in landscape, the offsets are 300, 2300 and 4300.
        dataModels.forEachIndexed { index, _ ->
            if(index == 0) offset += startOffset
            offsets.add(offset)
            offset += if (context.isLandscape()) startOffset * 2 + itemWidth else itemWidth.toFloat()
        }
        rects.clear()
        // This pass needs the finished offsets. For example, a 1000x1500 page at itemWidth 1400
        // gives scale 1.4 and height 2100.
        dataModels.forEachIndexed { index, pdfPage ->
            val scale = itemWidth.toFloat() / pdfPage.pageSize.width.toFloat()
            val height = pdfPage.pageSize.height * scale
            val left = offsets[index].toInt()
            val rect: Rect =
                Rect(left, 0, left + itemWidth, height.toInt())
            rects.add(rect)
        }
    }

    companion object

}
