/*
 * Turns pinch, fling and page-jump requests into scroll offsets and zoom levels for a paged
 * document view. It reads page geometry from documentInfo and the current offsets and zoom from
 * viewInfo. The only state it changes is scroller; every other result leaves through onEvent, as
 * OnZoomChanged for a new zoom or OnCurrentRegionChanged for bounded offsets plus the visible
 * rectangle. applyScale feeds zoomAround, and zoomAround and scrollToPage both end in
 * clampPosition, while fling only starts the OverScroller.
 */
package com.tortario.qanda.qnote.drawing

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.view.ScaleGestureDetector
import android.widget.OverScroller
import com.tortario.qanda.qnote.drawing.model.QNoteComponentEvent
import com.tortario.qanda.qnote.model.Configuration
import com.tortario.qanda.qnote.model.DocumentInfo
import com.tortario.qanda.qnote.model.ViewInfo
import kotlin.math.abs

open class PositionManager(
    context: Context,
    protected val configuration: Configuration,
    protected val documentInfo: DocumentInfo,
    protected val viewInfo: ViewInfo,
    val onEvent: (QNoteComponentEvent) -> Unit,
) {
    val zoom get() = viewInfo.zoom

    var scroller = OverScroller(context)

    /**
     * Caps the pinch factor so the zoom stays in range. For example, zoom 4 with factor 1.5 would
     * give 6, so the scale becomes 5 / 4 = 1.25. If the page's getPageHeight is below the view
     * width, a pivot built from the page position replaces the pinch focus.
     */
    internal fun applyScale(detector: ScaleGestureDetector) {
        var scale = detector.scaleFactor
        // Keep the resulting zoom within 1x..5x
        if (viewInfo.zoom * scale > 5f) {
            scale = 5f / viewInfo.zoom
        } else if (viewInfo.zoom * scale < 1f) {
            scale = 1f / viewInfo.zoom
        }
        val page = documentInfo.getPageIndexAt(viewInfo.currentX, viewInfo.currentY, viewInfo.zoom)
        val verticalOffset =
            documentInfo.getPageScaledHeight(viewInfo.zoom, page)
        val currentPageWidth =
            documentInfo.getPageWidth(viewInfo.zoom, page)
        val currentPageHeight =
            documentInfo.getPageHeight(viewInfo.zoom, page)
        val currentPageOffsetY = documentInfo.getPageOffsetY(viewInfo.zoom, page)
        if (currentPageHeight < viewInfo.getWidth()) {
            val pivot = PointF(
                viewInfo.currentX + verticalOffset + currentPageHeight / 2,
                viewInfo.currentY + currentPageWidth + currentPageOffsetY / 2
            )
            zoomAround(scale, pivot)
        } else {
            zoomAround(scale, PointF(detector.focusX, detector.focusY))
        }
    }

    /**
     * Jumps without animation. x is half of the view width minus the page's getPageHeight when
     * isCenterView is set, else 0. It is added to the negated getPageScaledHeight and applied to Y
     * in vertical layouts, or to X otherwise. For example, width 1080, page 900 and offset 3000
     * give 90 - 3000 = -2910.
     */
    fun scrollToPage(page: Int) {
        val x = if (configuration.isCenterView) {
            val width = documentInfo.getPageHeight(zoom, page)
            (viewInfo.getWidth() - width) / 2f
        } else 0f
        val y = -documentInfo.getPageScaledHeight(zoom, page)
        if (configuration.isVertical) clampPosition(viewInfo.currentX, x + y)
        else clampPosition(x + y, viewInfo.currentY)
    }

    /**
     * The bounds come from the page under the current position. X ranges from -offset + (view
     * width - page height) up to -offset, and is pinned to a single value when the page is
     * narrower than the view, because min and max then match. Y ranges from view height - page
     * offset Y - page width up to -page width, with 50 px of overscroll on each axis.
     */
    fun fling(velocityX: Float, velocityY: Float) {
        val currentX = viewInfo.currentX
        val currentY = viewInfo.currentY
        val page = documentInfo.getPageIndexAt(currentX, currentY, viewInfo.zoom)
        val offsetX = documentInfo
            .getPageScaledHeight(viewInfo.zoom, page)
        val currentPageWidth = documentInfo
            .getPageWidth(viewInfo.zoom, page)
        val currentPageHeight = documentInfo
            .getPageHeight(viewInfo.zoom, page)
        val currentPageOffsetY = documentInfo
            .getPageOffsetY(viewInfo.zoom, page)
        scroller.fling(
            currentX.toInt(), currentY.toInt(),
            velocityX.toInt(), velocityY.toInt(),
            (-offsetX + if (currentPageHeight < viewInfo.getWidth()) (viewInfo.getWidth() - currentPageHeight) / 2f else viewInfo.getWidth() - currentPageHeight).toInt(),
            (-offsetX + if (currentPageHeight < viewInfo.getWidth()) (viewInfo.getWidth() - currentPageHeight) / 2f else 0f).toInt(),
            (viewInfo.getHeight() - currentPageOffsetY - currentPageWidth).toInt(),
            (-currentPageWidth).toInt(), 50, 50
        )
    }

    /**
     * Emits the new zoom first, then keeps the content under the pivot fixed, using new = pivot -
     * (pivot - current) * scale. For example, pivot 100, current -50 and scale 2 give -200.
     * clampPosition reads viewInfo.zoom, so it uses the new zoom only if the event handler has
     * already stored it.
     */
    fun zoomAround(scale: Float, pivot: PointF) {
        onEvent(Event.OnZoomChanged(viewInfo.zoom * scale))
        val dx = viewInfo.currentX * scale
        val dy = viewInfo.currentY * scale
        clampPosition(
            pivot.x - pivot.x * scale + dx,
            pivot.y - pivot.y * scale + dy
        )
    }

    /**
     * Bounds each axis and reports the result only through OnCurrentRegionChanged. Content larger
     * than the view keeps an offset between (view size - extent) and 0. Smaller content is
     * centered, except Y in horizontal layouts, which is pinned to 0.
     */
    fun clampPosition(horizontalOffset: Float, verticalOffset: Float) {
        val computedHorizontalOffset: Float = horizontalOffset
        val computedVerticalOffset: Float = verticalOffset

        var newHorizontalOffset = if (configuration.isVertical) {
            computedHorizontalOffset.let {
                var res = it
                val zoomedPageWidth =
                    documentInfo.getMaxZoom() * zoom

                // In vertical layouts, X is bounded by getMaxZoom() times zoom plus a margin of 60
                // * zoom. For example, width 1000, content 1500 and zoom 2 give a lowest X of 1000
                // - 1500 - 120 = -620.
                if (zoomedPageWidth < viewInfo.getWidth()) {
                    res =
                        (viewInfo.getWidth() / 2 - zoomedPageWidth / 2)
                } else {
                    val space = (60 * zoom)
                    if (res > 0) res = 0f
                    else if (res + zoomedPageWidth + space < viewInfo.getWidth()) {
                        res = viewInfo.getWidth() - zoomedPageWidth - space
                    }
                }
                res
            }
        } else {
            computedHorizontalOffset.let {
                var res = it
                val currentPageHeight = documentInfo
                    .getMinZoom(zoom)
                if (currentPageHeight < viewInfo.getWidth()) {
                    res = (viewInfo.getWidth() - currentPageHeight) / 2
                } else if (res > 0) res = 0f
                else if (res + currentPageHeight < viewInfo.getWidth())
                    res = -currentPageHeight + viewInfo.getWidth()
                res
            }
        }

        var newVerticalOffset = if (configuration.isVertical) {
            computedVerticalOffset.let {
                var res = it
                val currentPageHeight =
                    documentInfo
                        .getMinZoom(zoom)

                if (currentPageHeight < viewInfo.getHeight()) {
                    res = (viewInfo.getHeight() - currentPageHeight) / 2f
                } else if (res > 0) {
                    res = 0f
                } else if (res + currentPageHeight < viewInfo.getHeight()) {
                    res =
                        -currentPageHeight + viewInfo.getHeight()
                }
                res
            }
        } else {
            // The page is looked up from the requested offsets rather than the clamped X, and its
            // rect height times zoom sets the Y range.
            val page = documentInfo.getPageIndexAt(
                computedHorizontalOffset,
                computedVerticalOffset,
                zoom
            )
            computedVerticalOffset.let {
                var res = it
                val currentPageHeight = documentInfo
                    .getPageRects()[page].height() * zoom
                if (currentPageHeight < viewInfo.getHeight() || res > 0) res = 0f
                else if (res + currentPageHeight < viewInfo.getHeight())
                    res = viewInfo.getHeight() - currentPageHeight
                res
            }
        }

        // The rectangle is in unzoomed units. For example, offsets -400 and -600 at zoom 2 on a
        // 1080x1920 view give 200, 300, 740, 1260.
        val x = abs(newHorizontalOffset) / viewInfo.zoom
        val y = abs(newVerticalOffset) / viewInfo.zoom
        onEvent(
            Event.OnCurrentRegionChanged(
                newHorizontalOffset, newVerticalOffset,
                RectF(
                    x,
                    y,
                    x + viewInfo.getWidth() / viewInfo.zoom,
                    y + viewInfo.getHeight() / viewInfo.zoom
                )
            )
        )

    }

    sealed class Event : QNoteComponentEvent {
        /**
         * x and y are zoomed view offsets, while visibleRectF is in unzoomed document units.
         */
        data class OnCurrentRegionChanged(
            val x: Float,
            val y: Float,
            val visibleRectF: RectF
        ) : Event()

        data class OnZoomChanged(val zoom: Float) : Event()

        data class OnRefresh(
            val x: Float = 0f,
            val y: Float = 0f,
            val visibleRectF: RectF? = null
        ) : Event()
    }
}
