/*
 * Lays out problems as pages side by side along the horizontal axis, one column per problem, and
 * answers the viewer's geometry queries from that layout. recycle, also run from init, rebuilds
 * offsets (each page's left edge) and pageRects, whose heights come from stacking image fragments
 * with type-dependent gaps. Queries scale these by zoom; several vertically named methods return
 * horizontal values, such as getScaledY giving a page's left offset.
 */
package com.tortario.qanda.qnote.pdf.qandapdf

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import com.tortario.qanda.baseapp.util.getRealScreenSize
import com.tortario.qanda.baseapp.util.isLargeDevice
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.core.graphics.spToPx
import com.tortario.qanda.domain.schoolexam.model.ImageFragmentType
import com.tortario.qanda.domain.schoolexam.model.SingleProblem
import com.tortario.qanda.qnote.pdf.document.DocumentInfo
import com.tortario.qanda.qnote.pdf.document.ViewInfo
import kotlin.math.abs

class SingleProblemInfo(
    private val context: Context,
    private val problems: List<SingleProblem>,
    private val viewInfo: ViewInfo
) : DocumentInfo {

    /**
     * On large devices this is the view width less the part of the real screen height the view
     * does not cover; otherwise the view height.
     */
    private val maxHeight: Int = if (context.isLargeDevice()) {
        viewInfo.width - (context.getRealScreenSize().y - viewInfo.height)
    } else {
        viewInfo.height
    }
    /**
     * On large devices a column is 70% of the real screen height, otherwise the full real screen
     * width.
     */
    private val columnWidth: Int = if (context.isLargeDevice()) {
        (context.getRealScreenSize().y * 0.7f).toInt()
    } else {
        context.getRealScreenSize().x
    }
    private var leftMargin: Float =
        if (context.isLargeDevice()) (viewInfo.width - columnWidth).toFloat() / 2 else 0f

    private var totalWidth: Float = 0f
    private val pageRects: MutableList<Rect> = mutableListOf()
    private var gap: Float = dpToPx(50).toFloat()
    private val offsets: MutableList<Float> = mutableListOf()
    /**
     * Starts at maxHeight and is only ever raised, even across recycle calls.
     */
    private var contentHeight: Float = maxHeight.toFloat()

    override fun getPageRects(): List<Rect> {
        return pageRects.toList()
    }

    /**
     * Returns the last page whose scaled offset less half a scaled gap is below x's distance from
     * the view centre: with offsets 0, 1080, 2160, zoom 1, gap 50 and distance 1200, it stops at
     * 2135 and returns 1.
     */
    override fun findPageAt(x: Float, y: Float, zoom: Float): Int {
        val currentX = abs(x - viewInfo.width / 2)
        var result = 0
        for ((index, offset) in offsets.withIndex()) {
            if ((offset * zoom - gap * zoom / 2f) >= currentX) {
                break;
            }
            result = index
        }

        return if (result < 0) 0 else result
    }

    override fun getPageHeight(zoom: Float, page: Int): Float {
        return 0f
    }

    override fun getScaledX(zoom: Float, page: Int): Float = getPageTop(zoom, page) + 0f

    override fun getScaledY(zoom: Float, page: Int): Float {
        // Pages outside offsets scale to 0 instead of throwing.
        val offset: Float = if (page < 0 || page > offsets.lastIndex) 0f else offsets[page]

        return offset * zoom
    }

    /**
     * Gives the page's right edge: scaled offset plus scaled width.
     */
    override fun getPageLeft(zoom: Float, page: Int): Float {
        return getScaledY(zoom, page) + getPageWidth(zoom, page)
    }

    /**
     * Unlike getScaledY, an index outside pageRects throws.
     */
    override fun getPageTop(zoom: Float, page: Int): Float {
        return pageRects[page].height() * zoom
    }

    override fun getPageWidth(zoom: Float, page: Int): Float {
        return pageRects[page].width() * zoom
    }

    override fun getTotalHeight(): Float {
        return columnWidth.toFloat()
    }

    override fun getScaledSize(zoom: Float): Float = totalWidth * zoom

    override fun getMaxZoom(): Float = contentHeight

    override fun isPageLoaded(index: Int): Boolean {
        return index >= 0 && index < offsets.size
    }

    override fun getPageRect(index: Int): Rect? {
        return pageRects.getOrNull(index)
    }

    /**
     * When no page intersects, both ends are -1.
     */
    override fun getTileRegion(visibleRect: RectF?): IntRange {
        return if (visibleRect == null) {
            IntRange(0, 0)
        } else {
            val result = IntRange(
                /* start= */ pageRects.indexOfFirst { RectF.intersects(RectF(it), visibleRect) },
                /* endInclusive= */ pageRects.indexOfLast { RectF.intersects(RectF(it), visibleRect) }
            )
            result
        }
    }

    /**
     * With no intersecting page, indexOfLast gives -1 and getOrNull turns it into null.
     */
    override fun toPageRect(visibleRectF: RectF): Rect? {
        val pages = pageRects.indexOfLast {
            RectF.intersects(RectF(it), visibleRectF)
        }
        return pageRects.getOrNull(pages)
    }

    override fun recycle() {
        initPageRects()
    }

    // 이미지 조각의 높이를 환산할 때 쓰는 기준 너비
    private val fragmentScale: Float = dpToPx(320).toFloat()
    private val margin: Float = dpToPx(20).toFloat()
    private val passageGap: Float = dpToPx(16).toFloat()
    private val bodyTextSize: Float = spToPx(14).toFloat()
    private val statementGap: Float = dpToPx(24).toFloat()
    private val bodyGap: Float = dpToPx(12).toFloat()

    /**
     * Must stay below the fragment size fields, since initializers run in order and initPageRects
     * would otherwise read them as 0.
     */
    init {
        recycle()
    }

    // 문제마다 한 페이지를 가로로 나열하고, 이미지 조각 높이를 합쳐 페이지 높이를 구한다.
    private fun initPageRects() {
        totalWidth = problems.size * viewInfo.width.toFloat()

        var offset = 0f
        offsets.clear()
        for (problemIndex in problems.indices) {
            if (problemIndex == 0) {
                offset += leftMargin
            }
            offsets.add(offset)
            // With a view 2000 wide and a column 1200 wide on a large device, leftMargin is 400
            // and offsets are 400, 2400, 4400, centring each column in a view-wide slot.
            offset += if (context.isLargeDevice()) {
                leftMargin * 2 + columnWidth
            } else {
                columnWidth.toFloat()
            }
        }

        pageRects.clear()

        for (problemIndex in problems.indices) {
            // lastX is a running vertical position, starting below the top margin.
            var lastX = margin
            problems[problemIndex].let { problem ->
                problem.imageFragments.forEachIndexed { index, imageFragment ->
                    var gap = lastX
                    // A first fragment gets no leading gap unless it is BODY, which always
                    // reserves a text line plus bodyGap.
                    gap += when (imageFragment.type) {
                        ImageFragmentType.STATEMENT -> {
                            if (index == 0) 0f
                            else statementGap
                        }
                        ImageFragmentType.PASSAGE -> {
                            if (index == 0) 0f
                            else passageGap
                        }
                        ImageFragmentType.BODY -> {
                            if (index == 0) bodyTextSize + bodyGap
                            else bodyTextSize + bodyGap + statementGap
                        }
                    }
                    // Fragments are scaled to fragmentScale wide: an image 400 wide and 200 high
                    // with fragmentScale 960 adds 480.
                    lastX = gap + imageFragment.image.height.toFloat() / imageFragment.image.width * fragmentScale
                }
            }

            lastX += margin

            // Pages are at least maxHeight tall, growing to fit taller content.
            offsets[problemIndex].let { offset ->
                var pageHeight = if (!(lastX < maxHeight)) lastX.toInt() else maxHeight

                // 큰 화면에서는 페이지 높이를 70%로 줄인다.
                if (context.isLargeDevice()) {
                    pageHeight = (pageHeight * 0.7f).toInt()
                }

                if (contentHeight < pageHeight) {
                    contentHeight = pageHeight.toFloat()
                }

                pageRects.add(
                    Rect(
                        /* left= */ (offset).toInt(),
                        /* top= */ 0,
                        /* right= */ (offset + columnWidth).toInt(),
                        /* bottom= */ pageHeight
                    )
                )
            }
        }
    }
}
