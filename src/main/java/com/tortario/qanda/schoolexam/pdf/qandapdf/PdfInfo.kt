/*
 * Lays out PDF pages for the viewer. It fits each page's original size into the view by the
 * configured fit policy, places the pages one after another along the scroll axis, and stores
 * their offsets and bounds in unzoomed units. The caller must fill pageCount, maxWidthPage,
 * maxHeightPage and originalSizes and then call calculate(). Every query reads the lists that
 * calculate builds and multiplies by zoom where it takes one.
 */
package com.tortario.qanda.schoolexam.pdf.qandapdf

import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import android.util.SizeF
import com.tortario.qanda.core.graphics.dp
import com.tortario.qanda.schoolexam.pdf.document.Configuration
import com.tortario.qanda.schoolexam.pdf.document.DocumentInfo
import com.tortario.qanda.schoolexam.pdf.document.FitPolicy
import com.tortario.qanda.schoolexam.pdf.document.ViewInfo
import kotlin.math.abs
import kotlin.math.floor

data class PdfInfo(
        val pageSizes: MutableList<SizeF> = ArrayList(),
        val viewInfo: ViewInfo,
        val configuration: Configuration
) : DocumentInfo {

    var pageCount: Int = 0
    /**
     * Fixed gap between pages, used when autoSpacing is off.
     */
    var pageSpacing: Float = 50.dp
    var maxHeightSize: SizeF = SizeF(0f, 0f)
    var maxWidthSize: SizeF = SizeF(0f, 0f)

    /**
     * One of these two lists holds each page's running offset along the scroll axis and the other
     * holds the fixed 30 margin: pageCrossOffsets takes the running offset when vertical,
     * pageStarts when horizontal.
     */
    val pageStarts: ArrayList<Float> = arrayListOf()
    val pageCrossOffsets: ArrayList<Float> = arrayListOf()
    var contentLength: Float = 0f
    /**
     * Half the view width left beside a page, (view width − page width) / 2. calculate overwrites
     * it for each page, so it ends up holding the last page's value, which getPageIndexAt then
     * uses as the gap.
     */
    var pageOffset: Float = 0f

    var maxWidthPage: Size = Size(0, 0)
    var maxHeightPage: Size = Size(0, 0)
    val originalSizes: ArrayList<Size> = arrayListOf()
    var widthScale = 0f
    /**
     * Layout size per original page unit, taken from the widest or tallest page; a policy that
     * does not set one leaves its old value.
     */
    var heightScale = 0f

    val pageBounds: ArrayList<Rect> = arrayListOf()

    override fun getAllPageBounds(): List<Rect> = pageBounds.toList()

    /**
     * Takes the first page whose bounds intersect the rectangle; if none do, indexOfFirst gives -1
     * and getOrNull turns that into null.
     */
    override fun getVisiblePageBounds(visibleRectF: RectF): Rect? {
        val visiblePageIndex = pageBounds
                .indexOfFirst { RectF.intersects(RectF(it), visibleRectF) }
        return pageBounds.getOrNull(visiblePageIndex)
    }

    override fun getDocumentLength(zoom: Float) = contentLength * zoom

    override fun getMaxPageHeight(): Float = maxHeightSize.height
    override fun getMaxPageWidth(): Float = maxWidthSize.width

    override fun getPageTop(zoom: Float, pageIndex: Int): Float = pageCrossOffsets[pageIndex] * zoom
    override fun getPageLeft(zoom: Float, pageIndex: Int): Float = pageStarts[pageIndex] * zoom
    override fun getPageWidth(zoom: Float, pageIndex: Int) = pageSizes[pageIndex].width * zoom
    override fun getPageHeight(zoom: Float, pageIndex: Int) = pageSizes[pageIndex].height * zoom

    override fun getPageRight(zoom: Float, pageIndex: Int): Float = getPageLeft(zoom, pageIndex) + getPageWidth(zoom, pageIndex)
    override fun getPageBottom(zoom: Float, pageIndex: Int): Float = getPageTop(zoom, pageIndex) + getPageHeight(zoom, pageIndex)

    override fun isValidPage(index: Int): Boolean = index in pageStarts.indices

    override fun getPageBounds(pageIndex: Int): Rect? = pageBounds.getOrNull(pageIndex)

    /**
     * Measures the point's distance from the view centre along the scroll axis and returns the
     * page before the first one whose zoomed start, minus half a gap, reaches that distance. For
     * example, vertical at zoom 1 with gap 50 and page tops 0, 1050, 2100: a distance of 1200
     * fails against −25 and 1025 and passes against 2075, so page 1 is returned. No match gives
     * the last page, and no pages give 0.
     */
    override fun getPageIndexAt(x: Float, y: Float, zoom: Float): Int {
        val centerPoint = if (configuration.isVertical) viewInfo.height / 2 else viewInfo.width / 2
        val fullPos = abs((if (configuration.isVertical) y else x) - centerPoint)
        for (i in 0 until pageCount) {
            if ((if (configuration.isVertical) pageCrossOffsets[i] else pageStarts[i]) * zoom - (if (configuration.autoSpacing) pageOffset else pageSpacing) * zoom / 2f >= fullPos) {
                return (i - 1).takeIf { it >= 0 } ?: 0
            }
        }
        return (pageCount - 1).takeIf { it >= 0 } ?: 0
    }

    companion object {
        // Largest size with the page's aspect ratio that fits in width x height
        private fun fitBoth(size: Size, width: Float, height: Float): SizeF {
            val ratio = size.width.toFloat() / size.height.toFloat()
            // For example, a 600×800 page in 1000×1000: ratio 0.75, height floor(1000/0.75) = 1333
            // exceeds 1000, so the result is 750×1000.
            val desiredHeight = floor(width / ratio)
            return if (desiredHeight > height) SizeF(floor(height * ratio), height)
            else SizeF(width, desiredHeight)
        }

        /**
         * Keeps the aspect ratio at the given height; for example, 600×800 at height 1600 gives
         * 1200×1600.
         */
        private fun fitToHeight(size: Size, height: Float): SizeF {
            val ratio = size.height.toFloat() / size.width.toFloat()
            val desiredWidth = floor(height / ratio)
            return SizeF(desiredWidth, height)
        }

        private fun fitToWidth(size: Size, width: Float): SizeF {
            val ratio = size.width.toFloat() / size.height.toFloat()
            val desiredHeight = floor(width / ratio)
            return SizeF(width, desiredHeight)
        }
    }

    /**
     * Spans from the first to the last intersecting page; null gives 0..0 and no intersection
     * gives -1..-1.
     */
    override fun getVisiblePageRange(overlapRect: RectF?): IntRange {
        if (overlapRect == null) return IntRange(0, 0)

        val startIndex = pageBounds.indexOfFirst { RectF.intersects(RectF(it), overlapRect) }
        val endIndex = pageBounds.indexOfLast { RectF.intersects(RectF(it), overlapRect) }
        return IntRange(startIndex, endIndex)
    }

    /**
     * Rebuilds pageSizes, contentLength, the two offset lists and pageBounds in that order, each
     * step reading the output of the step before. Subtracting 60 from the view sizes leaves the 30
     * margin on each side that the offsets and bounds use.
     */
    override fun calculate() {
        pageSizes.clear()

        // With WIDTH, for example, a view width of 1080 and a widest page of 600×800: the page
        // fits to 1020×1360, widthScale becomes 1.7, and the tallest page is scaled by the same
        // 1.7.
        when (configuration.fitPolicy) {
            FitPolicy.WIDTH -> {
                maxWidthSize = fitToWidth(maxWidthPage, viewInfo.width - 60f)
                widthScale = maxWidthSize.width / maxWidthPage.width
                maxHeightSize = fitToWidth(maxHeightPage, maxHeightPage.width * widthScale)
            }
            FitPolicy.HEIGHT -> {
                maxHeightSize = fitToHeight(maxHeightPage, viewInfo.height - 60f)
                heightScale = maxHeightSize.height / maxHeightPage.height
                maxWidthSize = fitToHeight(maxWidthPage, maxWidthPage.height * heightScale)
            }
            // Fits the tallest page under the widest page's scale, or under the full view when
            // fitEachPage, and then fits the widest page under the tallest page's height scale.
            FitPolicy.BOTH -> {
                val maxWidthScale = fitBoth(maxWidthPage, viewInfo.width - 60f, viewInfo.height - 60f).width / maxWidthPage.width
                maxHeightSize = fitBoth(maxHeightPage, if (configuration.fitEachPage) viewInfo.width - 60f else maxHeightPage.width * maxWidthScale, viewInfo.height - 60f)
                heightScale = maxHeightSize.height / maxHeightPage.height
                maxWidthSize = fitBoth(maxWidthPage, viewInfo.width - 60f, if (configuration.fitEachPage) viewInfo.height - 60f else maxWidthPage.height * heightScale)
                widthScale = maxWidthSize.width / maxWidthPage.width
            }
        }

        // Each page is fitted either to the whole view (fitEachPage) or to its original size times
        // the shared scales; a page with a zero side becomes 0×0.
        for (size in originalSizes) {
            pageSizes.add(when {
                size.width > 0 && size.height > 0 -> {
                    val width = if (configuration.fitEachPage) viewInfo.width - 60f else size.width * widthScale
                    val height = if (configuration.fitEachPage) viewInfo.height - 60f else size.height * heightScale
                    when (configuration.fitPolicy) {
                        FitPolicy.WIDTH -> fitToWidth(size, width)
                        FitPolicy.HEIGHT -> fitToHeight(size, height)
                        FitPolicy.BOTH -> fitBoth(size, width, height)
                    }
                }
                else -> SizeF(0f, 0f)
            })
        }

        // Adds up the page lengths plus one gap between neighbours, either pageSpacing or twice
        // the page's side margin. With autoSpacing, the last page adds the view width minus its
        // own width, which is twice its margin.
        var docLength = 0f
        for (i in 0 until pageCount) {
            docLength += if (configuration.isVertical) pageSizes[i].height else pageSizes[i].width
            pageOffset = (viewInfo.width - pageSizes[i].width) / 2
            if (i < pageCount - 1) {
                docLength += if (configuration.autoSpacing) pageOffset * 2f else pageSpacing
            } else if (configuration.autoSpacing) {
                docLength = viewInfo.width - pageSizes[i].width + docLength
            }
        }
        contentLength = docLength

        pageStarts.clear()
        pageCrossOffsets.clear()
        var offset = 0f
        for (i in 0 until pageCount) {
            val pageSize = pageSizes[i]
            pageOffset = (viewInfo.width - pageSize.width) / 2

            // With autoSpacing only the first page is shifted by its own margin; later pages
            // follow from the gaps added on each step.
            if (configuration.autoSpacing) {
                if (i == 0) offset += pageOffset
            }

            val length: Float

            if (configuration.isVertical) {
                length = pageSize.height
                pageCrossOffsets.add(offset)
                pageStarts.add(30f)
            } else {
                length = pageSize.width
                pageCrossOffsets.add(30f)
                pageStarts.add(offset)
            }
            offset += length + if (configuration.autoSpacing) pageOffset * 2f else pageSpacing
        }

        pageBounds.clear()

        for (i in 0 until pageCount) {
            val nextPageStart = pageStarts[i]
            val size = pageSizes[i]
            val indent = 30
            // Vertical bounds run from x 30 to width − 30; horizontal bounds run from the page
            // start to start + width.
            if (configuration.isVertical) {
                pageBounds.add(Rect(indent, pageCrossOffsets[i].toInt(), (size.width - indent).toInt(), (pageCrossOffsets[i] + size.height).toInt()))
            } else {
                var top = indent
                var bottom = viewInfo.height - indent
                // Pages shorter than the view are centered vertically
                if (size.height < viewInfo.height - indent * 2) {
                    // For example, a view height of 1000 and a page height of 600: 600 < 940, so
                    // top is 200 and bottom is 800.
                    top = ((viewInfo.height - size.height) / 2).toInt()
                    bottom = (size.height + top).toInt()
                }
                pageBounds.add(Rect(nextPageStart.toInt(), top, (nextPageStart + size.width).toInt(), bottom))
            }
        }

    }

}
