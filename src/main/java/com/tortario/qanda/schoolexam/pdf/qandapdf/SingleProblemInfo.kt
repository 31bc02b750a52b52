/*
 * Lays out problems as horizontal pages in equal-width slots, sized from the display and its
 * orientation. Each problem's height is estimated by stacking its fragment images, scaled to a
 * fixed width, with gaps that depend on the fragment type. calculate() runs from init and builds
 * the offsets first, then the bounds from those offsets. The queries read these lists, and every
 * page top is 0.
 */
package com.tortario.qanda.schoolexam.pdf.qandapdf

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import com.tortario.qanda.baseapp.util.getDisplaySize
import com.tortario.qanda.baseapp.util.isLandscape
import com.tortario.qanda.core.graphics.dp
import com.tortario.qanda.core.graphics.sp
import com.tortario.qanda.domain.schoolexam.model.ImageFragmentType
import com.tortario.qanda.domain.schoolexam.model.SingleProblem
import com.tortario.qanda.schoolexam.pdf.document.DocumentInfo
import com.tortario.qanda.schoolexam.pdf.document.ViewInfo
import kotlin.math.abs

class SingleProblemInfo (
        private val context: Context,
        val problems: List<SingleProblem>,
        private val viewInfo: ViewInfo
) : DocumentInfo {

    /**
     * In portrait this is the view height; in landscape it is the view width minus the part of the
     * display height that the view does not cover.
     */
    private val viewLength: Int = if (context.isLandscape())
        viewInfo.width - (context.getDisplaySize().y - viewInfo.height)
    else
        viewInfo.height

    /**
     * Slot width: 70% of the display height in landscape, the display width in portrait.
     */
    private val itemLength: Int = if (context.isLandscape())
        (context.getDisplaySize().y * 0.7f).toInt()
    else
        context.getDisplaySize().x

    private var totalExtent: Float = 0f

    private val problemBounds: ArrayList<Rect> = arrayListOf()
    private var problemSpacing: Float = 50.dp
    private val problemOffsets: ArrayList<Float> = arrayListOf()

    /**
     * In landscape each slot is centred; for example, a view width of 2000 and a slot of 1000
     * leave 500 on each side.
     */
    private var horizontalInset = if (context.isLandscape())
        ((viewInfo.width - itemLength).toFloat()) / 2
    else
        0f

    /**
     * Starts at viewLength, and calculate only ever raises it.
     */
    private var maxProblemHeight: Float = viewLength.toFloat()

    private val fixedWidth: Float = 320.dp
    private val verticalPadding: Float = 20.dp
    private val passageGap: Float = 16.dp
    private val bodyTextSize: Float = 14.sp
    private val statementGap: Float = 24.dp
    private val bodyGap: Float = 12.dp

    /**
     * Runs after the fields above are set; calculate reads fixedWidth and the gaps, which would
     * still be 0 if this block came before them.
     */
    init {
        calculate()
    }

    override fun getAllPageBounds(): List<Rect> = problemBounds.toList()

    /**
     * Unlike PdfInfo, this returns the last intersecting problem rather than the first.
     */
    override fun getVisiblePageBounds(visibleRectF: RectF): Rect? {
        val visibleProblemIndex = problemBounds
                .indexOfLast { RectF.intersects(RectF(it), visibleRectF) }
        return problemBounds.getOrNull(visibleProblemIndex)
    }

    override fun getDocumentLength(zoom: Float) = totalExtent * zoom

    override fun getMaxPageHeight(): Float = maxProblemHeight
    override fun getMaxPageWidth(): Float = itemLength.toFloat()

    override fun getPageTop(zoom: Float, pageIndex: Int): Float {
        return 0f
    }

    override fun getPageLeft(zoom: Float, pageIndex: Int): Float = problemOffsets[pageIndex] * zoom
    override fun getPageWidth(zoom: Float, pageIndex: Int) = problemBounds[pageIndex].width() * zoom
    override fun getPageHeight(zoom: Float, pageIndex: Int) = problemBounds[pageIndex].height() * zoom

    override fun getPageRight(zoom: Float, pageIndex: Int): Float = getPageLeft(zoom, pageIndex) + getPageWidth(zoom, pageIndex)
    override fun getPageBottom(zoom: Float, pageIndex: Int): Float = 0f + getPageHeight(zoom, pageIndex)

    override fun isValidPage(index: Int): Boolean = index in problemOffsets.indices

    override fun getPageBounds(pageIndex: Int): Rect? = problemBounds.getOrNull(pageIndex)

    /**
     * Same search as in PdfInfo but along x only, with half of problemSpacing as the threshold; no
     * match gives the last problem, and an empty list gives 0.
     */
    override fun getPageIndexAt(x: Float, y: Float, zoom: Float): Int {
        val fullPos = abs(x - viewInfo.width / 2)
        for (i in problems.indices) {
            if (problemOffsets[i] * zoom - problemSpacing * zoom / 2f >= fullPos) {
                return (i - 1).takeIf { it >= 0 } ?: 0
            }
        }
        return (problems.size - 1).takeIf { it >= 0 } ?: 0
    }

    override fun getVisiblePageRange(overlapRect: RectF?): IntRange {
        if (overlapRect == null) return IntRange(0, 0)
        val startIndex = problemBounds.indexOfFirst { RectF.intersects(RectF(it), overlapRect) }
        val endIndex = problemBounds.indexOfLast { RectF.intersects(RectF(it), overlapRect) }
        return IntRange(startIndex, endIndex)
    }

    override fun calculate() {
        // Each problem counts as one view width; for example, 3 problems in a 1080-wide view give
        // 3240.
        totalExtent = problems.indices.fold(0f) { acc, _ ->
            acc + viewInfo.width
        }

        problemOffsets.clear()

        var offset = 0f
        // In landscape the step is itemLength + 2 × inset, which equals the view width, so each
        // slot is centred in its own view-wide span; in portrait the step is itemLength.
        for (i in problems.indices) {
            if (i == 0) offset += horizontalInset
            problemOffsets.add(offset)
            offset += (if (context.isLandscape()) itemLength + horizontalInset * 2 else itemLength).toFloat()
        }
        problemBounds.clear()
        for (pageIndex in problems.indices) {
            var currentY = verticalPadding

            // Stack the fragments, each scaled to the fixed width, with gaps between them
            for (fragmentIndex in problems[pageIndex].fragments.indices){
                val fragment = problems[pageIndex].fragments[fragmentIndex]
                // STATEMENT and PASSAGE add a gap only after the first fragment, while BODY always
                // adds room for a text line plus bodyGap.
                currentY += when(fragment.type){
                    ImageFragmentType.STATEMENT ->  if (fragmentIndex != 0) statementGap else 0f
                    ImageFragmentType.PASSAGE -> if (fragmentIndex != 0) passageGap else 0f
                    ImageFragmentType.BODY -> bodyTextSize + bodyGap + if (fragmentIndex != 0) statementGap else 0f
                }
                // Adds the image height scaled to fixedWidth; for example, a 600×300 image adds
                // 0.5 × 320 dp.
                currentY += (fragment.image.height.toFloat()/fragment.image.width)*fixedWidth
            }
            currentY += verticalPadding

            val nextPageStart = problemOffsets[pageIndex]
            val right = nextPageStart + itemLength

            // Problems shorter than viewLength are stretched to it; in landscape the result is
            // then cut to 70%, so 1800 becomes 1260.
            var height = if (currentY < viewLength)
                viewLength
            else
                currentY.toInt()

            if (context.isLandscape())
                height = (height * 0.7f).toInt()

            if (maxProblemHeight < height) {
                maxProblemHeight = height.toFloat()
            }

            problemBounds.add(Rect((nextPageStart).toInt(), 0, right.toInt(), height))
        }
    }

    companion object
}
