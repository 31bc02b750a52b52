/*
 * Lays out a list of problems as side-by-side pages and answers page geometry queries for a
 * drawing view. Construction runs recycle(), which fills offsets with each page's left edge and
 * rects with each page's bounds, with heights taken from the problem's image fragments scaled to a
 * fixed width. The DocumentInfo getters then read those two lists and multiply by the zoom passed
 * in. Hit tests use offsets, and area queries use rect intersection.
 */
package com.tortario.qanda.qnote.loader

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import com.tortario.qanda.baseapp.util.getRealScreenSize
import com.tortario.qanda.baseapp.util.isLandscape
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.core.graphics.spToPx
import com.tortario.qanda.domain.schoolexam.model.ImageFragmentType
import com.tortario.qanda.domain.schoolexam.model.SingleProblem
import com.tortario.qanda.qnote.drawing.view.q_note.QNote
import com.tortario.qanda.qnote.model.DocumentInfo
import com.tortario.qanda.qnote.model.ViewInfo
import kotlin.math.abs

class SingleProblemInfo(
    private val context: Context,
    val problems: List<SingleProblem>,
    viewInfo: QNote
) : DocumentInfo {

    val viewInfo: ViewInfo = viewInfo

    private val rects = arrayListOf<Rect>()
    private val itemPadding: Float = dipIntToPx(50)
    private val offsets = arrayListOf<Float>()

    /**
     * In landscape this is the view width minus the part of the screen height that the view does
     * not cover; in portrait it is the view height.
     */
    private val pageHeight: Int = if (context.isLandscape()) viewInfo.width - (context.getRealScreenSize().y - viewInfo.height) else viewInfo.height
    private val pageWidth: Int = if (context.isLandscape()) (context.getRealScreenSize().y * 0.7f).toInt() else context.getRealScreenSize().x
    private val margin = dipIntToPx(20)
    private var contentWidth = 0f

    private var maxPageHeight = pageHeight.toFloat()

    /**
     * Centres each landscape page in the view: half of what is left after pageWidth, applied on
     * both sides.
     */
    private var leadingMargin = if (context.isLandscape()) (viewInfo.width - pageWidth).toFloat() / 2 else 0f
    private val imageScale = dipIntToPx(320)
    
    private val passageSpacing = dipIntToPx(16)
    private val bodyOffset = 14.spToPx
    private val statementSpacing = dipIntToPx(24)
    private val bodyGap = dipIntToPx(12)

    init {
        // Must run here because the getters index rects and offsets directly.
        recycle()
    }

    override fun getPageHeight(zoom: Float, pageIndex: Int): Float {
        return rects[pageIndex].width() * zoom
    }

    override fun getPageWidth(zoom: Float, pageIndex: Int): Float {
        return 0f
    }

    override fun getPageRects(): List<Rect> {
        return rects.toList()
    }

    override fun getPageScaledWidth(zoom: Float, pageIndex: Int): Float {
        return 0f + getPageOffsetY(zoom, pageIndex)
    }

    override fun getMaxZoom(): Float {
        return pageWidth.toFloat()
    }

    override fun getMinZoom(zoom: Float): Float {
        return contentWidth * zoom
    }

    override fun getPageRectFor(size: RectF): Rect? {
        return rects.findLast { RectF.intersects(RectF(it), size) }
    }

    override fun getPageIndexAt(x: Float, y: Float, zoom: Float): Int {
        // This is the distance of x from the view's horizontal middle, not x itself.
        val center = abs(x - viewInfo.getWidth() / 2)

        val result = problems.size
        var hit = 0
        for (i in 0 until result) {
            // Counts pages whose scaled start, less half the scaled padding, lies below center.
            // With zoom 1, offsets 0 and 1080, small padding and center 600, the loop stops at
            // page 1 and the method returns 0.
            if (offsets[i] * zoom - itemPadding * zoom / 2f >= center) {
                break
            }
            hit++
        }

        return (hit - 1).coerceAtLeast(0)
    }

    override fun getPageOffsetX(zoom: Float, pageIndex: Int): Float {
        val pageHeight = getPageScaledHeight(zoom, pageIndex)
        return pageHeight + getPageHeight(zoom, pageIndex)
    }

    override fun getPageOffsetY(zoom: Float, pageIndex: Int): Float {
        return rects[pageIndex].height() * zoom
    }

    override fun getPageScaledHeight(zoom: Float, pageIndex: Int): Float {
        // An index with no offset gives 0 rather than throwing.
        return (offsets.getOrNull(pageIndex) ?: 0f) * zoom
    }

    override fun isPageOpen(pageIndex: Int): Boolean {
        return pageIndex >= 0 && pageIndex < offsets.size
    }

    override fun getPageSize(pageIndex: Int): Rect? {
        return rects.getOrNull(pageIndex)
    }

    override fun getPageRange(size: RectF?): IntRange {
        // With no intersecting rect, both ends are -1, so the range is -1..-1.
        if (size == null) return 0..0

        val startPage = rects.indexOfFirst { RectF.intersects(RectF(it), size) }
        val endPage = rects.indexOfLast { RectF.intersects(RectF(it), size) }

        return startPage..endPage
    }

    override fun recycle() {
        contentWidth = 0f

        // Adds one view width per problem.
        for (i in 0 until problems.size) {
            contentWidth += viewInfo.getWidth().toFloat()
        }

        var offset = 0f
        offsets.clear()
        for (index in 0 until problems.size) {
            offset += if (index == 0) leadingMargin else 0f
            offsets.add(offset)

            // Landscape pages advance by pageWidth plus two margins. With margin L, the offsets
            // are L, then pageWidth + 3L.
            offset += if (context.isLandscape()) pageWidth + leadingMargin * 2 else pageWidth.toFloat()
        }

        rects.clear()
        for (pageIndex in problems.indices) {
            var height = margin
            val problem = problems[pageIndex]
            problem.imageFragments.forEachIndexed { index, fragment ->
                val gap = when (fragment.kind) {
                    ImageFragmentType.STATEMENT ->
                        if (index == 0) 0f else statementSpacing
                    ImageFragmentType.PASSAGE ->
                        if (index == 0) 0f else passageSpacing
                    ImageFragmentType.BODY ->
                        bodyOffset + bodyGap + if (index == 0) 0f else statementSpacing
                }
                height += gap
                // Scales each fragment to a width of imageScale while keeping its aspect ratio. A
                // 400 by 200 image with imageScale 320 adds 160.
                height += fragment.image.run {
                    this.height.toFloat() / width * imageScale
                }
            }
            height += margin.toFloat()

            val left = offsets[pageIndex]
            val top = 0
            val right = left + pageWidth
            // A page is never shorter than the visible page height
            var bottom = if (height < pageHeight) pageHeight else height.toInt()
            // Landscape pages keep 70% of the height, matching the 0.7 factor in pageWidth.
            if (context.isLandscape()) bottom = (bottom * 0.7f).toInt()

            // Only grows, because recycle never resets it.
            if (maxPageHeight < bottom)
                maxPageHeight = bottom.toFloat()

            rects.add(Rect(left.toInt(), top, right.toInt(), bottom))
        }
    }

    companion object
}
