/*
 * Lays out document pages in a scrolling view: recycle() scales each entry of originalPageSizes to
 * the view under the configured fit policy, sums the total scroll length, records each page's
 * start along the scroll axis, and builds one zoom-1 rectangle per page. Depending on orientation,
 * the scroll-axis start goes into crossOffsets (vertical) or offsets (horizontal), and the other
 * list gets a fixed 30 px inset. The getters multiply these stored values by the caller's zoom. So
 * pageCount, originalPageSizes, defaultPageSize and alternatePageSize must be set before
 * recycle(), and recycle() must run before any getter indexes the lists.
 */
package com.tortario.qanda.qnote.pdf.qandapdf

import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import android.util.SizeF
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.qnote.model.Configuration
import com.tortario.qanda.qnote.model.DocumentInfo
import com.tortario.qanda.qnote.model.FitPolicy
import com.tortario.qanda.qnote.model.ViewInfo
import kotlin.math.abs
import kotlin.math.floor

class PdfInfo(
    val viewInfo: ViewInfo,
    val configuration: Configuration,
) : DocumentInfo {

    var pageCount: Int = 0

    /**
     * Gap between pages when isCenterView is false: 50 dp converted to pixels.
     */
    private var defaultGap: Float = dipIntToPx(50).toFloat()

    /**
     * Recomputed for each page as half of the view width left over beside that page; after
     * recycle() it keeps the last page's value, which getPageIndexAt reads.
     */
    private var pageGap = 0f
    private var totalLength: Float = 0f
    var defaultPageSize: Size = Size(0, 0)
    var alternatePageSize: Size = Size(0, 0)
    /**
     * The default page size after fitting; its width is what getMaxZoom returns, or 0 before the
     * first recycle().
     */
    private var fittedSize: SizeF = SizeF(0f, 0f)
    /**
     * Ratio of the fitted size to the unscaled size, applied to every page when isEachPageFit is
     * false so that all pages share one scale.
     */
    private var widthScale = 0f
    private var heightScale = 0f
    val originalPageSizes: MutableList<Size> = ArrayList()

    private val pageSizes: MutableList<SizeF> = mutableListOf()
    private val offsets = arrayListOf<Float>()
    private val crossOffsets = arrayListOf<Float>()
    private val pageRects = arrayListOf<Rect>()

    /**
     * Returns a copy, so callers never see the list being rebuilt by recycle().
     */
    override fun getPageRects(): List<Rect> {
        return pageRects.toList()
    }

    /**
     * Counts the pages whose scaled start, minus half a scaled gap, lies before the distance from
     * the view centre, stopping at the first page that fails. For example, starts 0, 1100 and 2200
     * with a gap of 100 at zoom 1 give thresholds -50, 1050 and 2150, so a distance of 1200
     * returns 1. If no page passes, it returns 0.
     */
    override fun getPageIndexAt(x: Float, y: Float, zoom: Float): Int {
        val center = if (configuration.isVertical) viewInfo.getHeight() / 2 else viewInfo.getWidth() / 2
        val distance = abs((if (configuration.isVertical) y else x) - center)
        var realIndex = -1

        for (i in 0 until pageCount) {
            if ((if (configuration.isVertical) crossOffsets[i] else offsets[i]) * zoom - (if (configuration.isCenterView) pageGap else defaultGap) * zoom / 2.0f < distance) {
                realIndex++
            } else {
                break
            }
        }
        return if (realIndex >= 0) realIndex else 0
    }

    override fun getMaxZoom(): Float {
        return fittedSize.width
    }

    override fun getMinZoom(zoom: Float): Float {
        return totalLength * zoom
    }

    override fun getPageOffsetY(zoom: Float, index: Int): Float {
        return pageSizes[index].height * zoom
    }

    /**
     * Sum of the page's offsets entry and its fitted width, both scaled by zoom.
     */
    override fun getPageOffsetX(zoom: Float, index: Int): Float {
        return getPageScaledHeight(zoom, index) + getPageHeight(zoom, index)
    }

    override fun getPageHeight(zoom: Float, index: Int): Float {
        return pageSizes[index].width * zoom
    }

    /**
     * Every fit path leaves 60 px of the view for margins, matching the 30 px insets used in the
     * offsets and rectangles. A policy other than WIDTH, HEIGHT or BOTH keeps the scales and
     * fittedSize from the previous call, and its pages go through fitBoth.
     */
    override fun recycle() {
        pageSizes.clear()

        if (configuration.fitPolicy == FitPolicy.WIDTH) {
            // For a view 1080 wide and a 612x792 default page, the target width is 1020, so
            // fittedSize is 1020x1320 and widthScale is 1020/612, about 1.667.
            fittedSize = fitWidth(defaultPageSize, (viewInfo.getWidth().toFloat() - 60))
            widthScale = fittedSize.width / defaultPageSize.width
            fitWidth(alternatePageSize, alternatePageSize.width * widthScale)
        } else if (configuration.fitPolicy == FitPolicy.HEIGHT) {
            heightScale = fitHeight(alternatePageSize, (viewInfo.getHeight().toFloat() - 60)).height / alternatePageSize.height
            fittedSize = fitHeight(defaultPageSize, defaultPageSize.height * heightScale)
        } else if (configuration.fitPolicy == FitPolicy.BOTH) {
            val viewWidth = viewInfo.getWidth().toFloat() - 60
            val viewHeight = viewInfo.getHeight().toFloat() - 60
            // In BOTH mode, heightScale comes from fitting the alternate page into a box whose
            // width is the view width or the default page's width scale. fittedSize then fits the
            // default page into the view width and that height.
            val maxWidthScale = fitBoth(defaultPageSize, viewWidth, viewInfo.getHeight().toFloat() - 60).width / defaultPageSize.width
            heightScale = fitBoth(alternatePageSize, if (configuration.isEachPageFit) viewWidth else maxWidthScale * alternatePageSize.width, viewInfo.getHeight().toFloat() - 60).height / alternatePageSize.height
            fittedSize = fitBoth(
                defaultPageSize,
                viewWidth,
                if (configuration.isEachPageFit) viewHeight else heightScale * defaultPageSize.height
            )
            widthScale = fittedSize.width / defaultPageSize.width
        }

        // Builds one fitted size per original page, in the same order; a page with a zero or
        // negative side becomes 0x0. The loops below index up to pageCount, so pageCount must not
        // exceed originalPageSizes.size.
        originalPageSizes.forEach {
            pageSizes += if (it.width > 0 && it.height > 0) {
                if (configuration.fitPolicy == FitPolicy.WIDTH) fitWidth(
                    it,
                    if (configuration.isEachPageFit) viewInfo.getWidth().toFloat() - 60 else it.width * widthScale
                )
                else if (configuration.fitPolicy == FitPolicy.HEIGHT) fitHeight(
                    it,
                    if (configuration.isEachPageFit) viewInfo.getHeight().toFloat() - 60 else it.height * heightScale
                )
                else fitBoth(
                    it,
                    if (configuration.isEachPageFit) viewInfo.getWidth().toFloat() - 60 else it.width * widthScale,
                    if (configuration.isEachPageFit) viewInfo.getHeight().toFloat() - 60 else it.height * heightScale
                )
            } else SizeF(0f, 0f)
        }

        // In centre view, each page is followed by twice its pageGap, and the last page by the
        // full leftover width. For a view 1080 wide and pages 1020 wide, that adds 60 after every
        // page.
        var length = 0f
        for (i in 0 until pageCount) {
            length += if (configuration.isVertical) pageSizes[i].height else pageSizes[i].width
            pageGap = (viewInfo.getWidth() - pageSizes[i].width) / 2f

            if (i < pageCount - 1) {
                length += if (configuration.isCenterView) pageGap * 2 else defaultGap
            } else {
                if (configuration.isCenterView) {
                    length += viewInfo.getWidth() - pageSizes[i].width
                }
            }
        }
        totalLength = length

        offsets.clear()
        crossOffsets.clear()

        var startPoint = 0f

        for (index in 0 until pageCount) {
            pageGap =
                (viewInfo.getWidth() - pageSizes[index].width) / 2f

            // In centre view, only the first page is shifted by its own pageGap. Each later start
            // already includes the gaps added after the pages before it.
            startPoint += if (configuration.isCenterView && index == 0) pageGap else 0f

            if (configuration.isVertical) {
                crossOffsets += startPoint
                offsets += 30f
            } else {
                crossOffsets += 30f
                offsets += startPoint
            }

            // With a view 1080 wide, vertical centre view and 1020x1320 pages, page 0 starts at 30
            // and page 1 at 30 + 1320 + 60 = 1410.
            startPoint += (if (configuration.isVertical) pageSizes[index].height else pageSizes[index].width) +
                (if (configuration.isCenterView) pageGap * 2f else defaultGap)
        }

        pageRects.clear()
        offsets.indices.forEach {
            val x = getPageScaledHeight(1f, it)
            val size = pageSizes[it]
            if (configuration.isVertical) {
                val y = getPageWidth(1f, it)
                pageRects += Rect(30, y.toInt(), (size.width - 30).toInt(), (size.height + y).toInt())
            } else {
                // A page shorter than the view height minus 60 is centred vertically: a page 800
                // high in a view 1920 high gets top 560 and bottom 1360. A taller page is clamped
                // to 30..height-30.
                val top =
                    if (size.height < viewInfo.getHeight() - 60) ((viewInfo.getHeight() - size.height) / 2).toInt() else 30
                val bottom = if (size.height < viewInfo.getHeight() - 60) (size.height + top).toInt() else
                    viewInfo.getHeight() - 30
                pageRects += Rect(x.toInt(), top, (size.width + x).toInt(), bottom)
            }
        }
    }

    /**
     * Returns the first zoom-1 page rectangle that intersects the visible area, or null when none
     * does.
     */
    override fun getPageRectFor(visibleRectF: RectF): Rect? {
        val firstIndex = pageRects.indexOfFirst { RectF.intersects(RectF(it), visibleRectF) }
        val firstItem = pageRects.getOrNull(firstIndex)
        return firstItem
    }

    companion object {

        /**
         * Keeps the page's aspect ratio and floors the derived height: 612x792 at width 1020 gives
         * 1020x1320.
         */
        fun fitWidth(size: Size, width: Float): SizeF {
            val aspectRatio = size.width / size.height.toFloat()
            val height = floor(width / aspectRatio)
            return SizeF(width, height)
        }

        fun fitHeight(size: Size, height: Float): SizeF {
            val aspectRatio = size.height / size.width.toFloat()
            val width = floor(height / aspectRatio)
            return SizeF(width, height)
        }

        /**
         * Fits the page inside the box. If the height at full width exceeds the box height, the
         * width is shrunk instead: 612x792 in 1020x1200 gives h = 1320 > 1200, so the result is
         * 927x1200.
         */
        fun fitBoth(size: Size, width: Float, height: Float): SizeF {
            val aspectRatio = size.width / size.height.toFloat()
            val h = floor(width / aspectRatio)
            var resultWidth: Float = width
            var resultHeight: Float = height
            if (h > height) {
                resultWidth = floor(aspectRatio * height)
            } else {
                resultHeight = h
            }
            return SizeF(resultWidth, resultHeight)
        }
    }

    override fun getPageWidth(zoom: Float, index: Int): Float {
        return crossOffsets[index] * zoom
    }

    override fun getPageScaledWidth(zoom: Float, index: Int): Float {
        return getPageWidth(zoom, index) + getPageOffsetY(zoom, index)
    }

    override fun getPageScaledHeight(zoom: Float, index: Int): Float {
        return offsets[index] * zoom
    }

    /**
     * True only for indices that recycle() has laid out.
     */
    override fun isPageOpen(index: Int): Boolean {
        return index >= 0 && index < offsets.size
    }

    override fun getPageSize(index: Int): Rect? {
        return pageRects.getOrNull(index)
    }

    /**
     * Scans forward for the first intersecting rectangle and backward for the last, where
     * nextIndex() after previous() is the index just returned. When nothing intersects, the result
     * is -1..-1, an empty range. Any non-intersecting pages between the two ends are still
     * included.
     */
    override fun getPageRange(visibleRectF: RectF?): IntRange {
        var firstIndex = -1
        var lastIndex = -1
        if (visibleRectF == null) return 0..0
        firstIndex = pageRects.indexOfFirst { RectF.intersects(RectF(it), visibleRectF) }
        val iterator = pageRects.listIterator(pageRects.size)
        while (iterator.hasPrevious()) {
            val previous = iterator.previous()
            if (RectF.intersects(RectF(previous), visibleRectF)) {
                lastIndex = iterator.nextIndex()
                break
            }
        }
        return firstIndex..lastIndex
    }

    /**
     * Equality and the hash use only the fitted pageSizes, viewInfo and configuration, ignoring
     * offsets and pageCount. Because recycle() rebuilds pageSizes, the hash can change after each
     * call.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PdfInfo) return false

        if (pageSizes != other.pageSizes) return false
        if (viewInfo != other.viewInfo) return false
        if (configuration != other.configuration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pageSizes.hashCode()
        result = 31 * result + viewInfo.hashCode()
        result = 31 * result + configuration.hashCode()
        return result
    }

    override fun toString(): String {
        return "PdfInfo(pageSizes=$pageSizes, viewInfo=$viewInfo, configuration=$configuration)"
    }
}
