/*
 * Keeps the document's scroll offsets and zoom inside bounds taken from page geometry, and reports
 * each change through eventCallback. Page jumps, pinch zoom and the subclass's drags all end in
 * clampScroll. clampScroll corrects the requested offsets for vertical or horizontal layout and
 * passes them to dispatchRegionEvent, which turns them into a visible rectangle in unzoomed
 * document units. Zoom and offsets are read from viewInfo each time and are not stored here. fling
 * only starts the shared OverScroller, with bounds around the current page.
 */
package com.tortario.qanda.qnote.pdf.document

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.view.ScaleGestureDetector
import android.widget.OverScroller
import com.tortario.qanda.qnote.drawing.model.QNoteComponentEvent
import kotlin.math.abs

internal open class PositionManager(
    context: Context,
    val configuration: Configuration,
    val documentInfo: DocumentInfo,
    val viewInfo: ViewInfo,
    val eventCallback: (QNoteComponentEvent) -> Unit,
) {
    private val currentZoom: Float
        get() = viewInfo.zoom

    /**
     * Shared with TouchManager, which stops it on touch down and starts page-step scrolls on it.
     */
    internal var scroller = OverScroller(context)

    /**
     * Aims the page's start at the view's leading edge, shifted by half of (view width - page
     * width) when isCenterView is set. For example, a view 1000 wide, a page 800 wide and a page
     * start of 2400 give 100 - 2400 = -2300. clampScroll may still change the result.
     */
    fun scrollToPage(pageIndex: Int) {
        val adjustmentX = if (configuration.isCenterView) {
            val documentWidth = documentInfo.getPageWidth(currentZoom, pageIndex)
            (viewInfo.width - documentWidth) / 2
        } else {
            0f
        }
        val adjustmentY = -documentInfo.getScaledY(currentZoom, pageIndex)

        // The combined value becomes the Y offset in vertical layout and the X offset otherwise,
        // and the other axis keeps its current offset.
        if (configuration.isVertical) {
            clampScroll(viewInfo.currentX, adjustmentX + adjustmentY)
        } else {
            clampScroll(adjustmentX + adjustmentY, viewInfo.currentY)
        }
    }

    /**
     * Limits a requested offset pair so the content cannot be dragged past its edges, then reports
     * it. Offsets are 0 or negative when the content is larger than the view, and 0 pins the
     * leading edge. The result is not stored; it leaves only through the OnCurrentRegionChanged
     * event.
     */
    internal fun clampScroll(dx: Float, dy: Float) {
        var dx = dx
        var dy = dy
        val documentInfo = documentInfo
        if (configuration.isVertical) {
            val documentWidth = documentInfo.getTotalHeight() * currentZoom
            val documentHeight = documentInfo.getScaledSize(currentZoom)
            // Content narrower than the view is centred and the requested dx is dropped. For
            // example, a view of 1080 and content of 880 give dx = 100.
            if (documentWidth < viewInfo.width) {
                dx = viewInfo.width / 2 - documentWidth / 2
            } else {
                // Wide content may scroll past its right edge by PDF_SEARCH_HEIGHT_PX times zoom
                // (120 px at zoom 2), but never past its left edge.
                val maxHorizontalMargin = (PDF_SEARCH_HEIGHT_PX) * currentZoom
                if (dx > 0) {
                    dx = 0f
                } else if (dx + documentWidth + maxHorizontalMargin < viewInfo.width) {
                    dx = viewInfo.width - documentWidth - maxHorizontalMargin
                }
            }
            // The same rule applies vertically without the margin: content 3000 tall in a view
            // 1000 tall limits dy to -2000..0.
            if (documentHeight < viewInfo.height) {
                dy = (viewInfo.height - documentHeight) / 2
            } else if (dy > 0) {
                dy = 0f
            } else if (dy + documentHeight < viewInfo.height) {
                dy = -documentHeight + viewInfo.height
            }
        } else {
            val documentWidth = documentInfo.getMaxZoom() * currentZoom
            if (documentWidth < viewInfo.height) {
                // When the cross-axis extent (getMaxZoom() times zoom) fits in the view height, dy
                // becomes 0 if positive. Otherwise it becomes minus half the height the zoom adds,
                // so a view 1000 tall at zoom 2 gives -500.
                dy = if (dy > 0) {
                    0f
                } else {
                    -((viewInfo.height * currentZoom - viewInfo.height) / 2)
                }
            } else {
                val offset = currentZoom
                val index = documentInfo.findPageAt(dx, dy, offset)
                val documentHeight = documentInfo.getPageRects()[index].height() * offset
                // For a page shorter than the zoomed view height, a dy above correctedY snaps to
                // correctedY. A dy larger in magnitude than otherY snaps to otherY.
                if (documentHeight < viewInfo.height * offset) {
                    val correctedY = -((viewInfo.height * currentZoom - documentWidth) / 2)
                    val otherY = correctedY - (documentWidth - viewInfo.height)
                    dy = when {
                        correctedY < dy -> {
                            correctedY
                        }
                        abs(otherY) < abs(dy) -> {
                            otherY
                        }
                        else -> {
                            dy
                        }
                    }
                } else if (dy > 0) {
                    dy = 0f
                } else if (dy + documentHeight < viewInfo.height) {
                    dy = viewInfo.height - documentHeight
                }
            }
            // Along the paging axis, the getScaledSize length gets the same centre-or-clamp rule
            // that vertical layout applies to dy.
            val documentHeight = documentInfo.getScaledSize(currentZoom)
            if (documentHeight < viewInfo.width) {
                dx = (viewInfo.width - documentHeight) / 2
            } else if (dx > 0) {
                dx = 0f
            } else if (dx + documentHeight < viewInfo.width) {
                dx = -documentHeight + viewInfo.width
            }
        }
        // Clamped offsets are always sent as the current region, never as a refresh.
        dispatchRegionEvent(dx, dy, true)
    }

    /**
     * Converts offsets to the visible area in unzoomed units. For example, dx -300 at zoom 2 in a
     * view 1000 wide gives a left of 150 and a right of 650.
     */
    fun dispatchRegionEvent(dx: Float, dy: Float, isCurrentRegion: Boolean) {
        val x = abs(dx) / viewInfo.zoom
        val y = abs(dy) / viewInfo.zoom
        val visibleRectF = RectF(x, y, x + (viewInfo.width / viewInfo.zoom), y + (viewInfo.height / viewInfo.zoom))
        if (isCurrentRegion) {
            eventCallback.invoke(Event.OnCurrentRegionChanged(dx, dy, visibleRectF))
        } else {
            eventCallback.invoke(Event.OnRefresh(dx, dy, visibleRectF))
        }
    }

    internal fun fling(velocityX: Float, velocityY: Float) {
        val currentX = viewInfo.currentX
        val currentY = viewInfo.currentY
        val currentPageIndex = documentInfo.findPageAt(currentX, currentY, viewInfo.zoom)
        val pageScaledY = documentInfo.getScaledY(viewInfo.zoom, currentPageIndex)
        val documentSize = documentInfo.getPageHeight(viewInfo.zoom, currentPageIndex)
        val width = documentInfo.getPageWidth(viewInfo.zoom, currentPageIndex)
        val offsetX = documentInfo.getPageTop(viewInfo.zoom, currentPageIndex)

        // A page narrower than the view gets minX equal to maxX, so it stays centred. A wider page
        // may travel from its start (-pageScaledY) to where its right edge meets the view's right
        // edge.
        val minX = -pageScaledY +
                if (width < viewInfo.width) (viewInfo.width - width) / 2 else (viewInfo.width - width).toFloat()
        val maxX = -pageScaledY +
                if (width < viewInfo.width) (viewInfo.width - width) / 2 else 0f
        val minY = -(offsetX + documentSize) + viewInfo.height

        // The Y range runs from the page bottom meeting the view bottom up to -documentSize, with
        // 50 px of overscroll on each axis.
        scroller.fling(
            currentX.toInt(),
            currentY.toInt(),
            velocityX.toInt(),
            velocityY.toInt(),
            minX.toInt(),
            maxX.toInt(),
            minY.toInt(),
            -documentSize.toInt(),
            50,
            50
        )
    }

    fun applyScale(detector: ScaleGestureDetector) {
        var scale = detector.scaleFactor
        // Keeps the resulting zoom within 1 to 5. For example, zoom 4 with a factor of 1.5 would
        // give 6, so the factor becomes 1.25.
        if (currentZoom * scale > 5f) {
            scale = 5f / currentZoom
        } else if (currentZoom * scale < 1f) {
            scale = 1f / currentZoom
        }
        val currentX = viewInfo.currentX
        val currentY = viewInfo.currentY
        val currentPageIndex = documentInfo.findPageAt(currentX, currentY, viewInfo.zoom)
        val pageScaledY = documentInfo.getScaledY(viewInfo.zoom, currentPageIndex)
        val documentSize = documentInfo.getPageHeight(viewInfo.zoom, currentPageIndex)
        val width = documentInfo.getPageWidth(viewInfo.zoom, currentPageIndex)
        val offsetX = documentInfo.getPageTop(viewInfo.zoom, currentPageIndex)
        // A page narrower than the view zooms about a point derived from its geometry and the
        // current offsets, ignoring the fingers' focus.
        if (width < viewInfo.width) {
            zoomAt(
                scale,
                PointF(
                    pageScaledY + currentX + width / 2f,
                    documentSize + currentY + offsetX / 2f
                )
            )
        } else {
            zoomAt(scale, PointF(detector.focusX, detector.focusY))
        }
    }

    /**
     * Scales the offsets so that the content under the point stays under it. With scale 2,
     * currentX -100 and point.x 200, dx = -200 + (200 - 400) = -400. The content at screen x 200
     * (document x 300) moves to 600 and shows at 600 - 400 = 200.
     */
    internal fun zoomAt(scale: Float, point: PointF) {
        val newZoom = currentZoom * scale
        // The new zoom is announced before clamping, and clampScroll reads viewInfo.zoom for its
        // bounds.
        eventCallback.invoke(Event.OnZoomChanged(newZoom))

        val scrollX = viewInfo.currentX * scale
        val scrollY = viewInfo.currentY * scale

        val dx = scrollX + (point.x - point.x * scale)
        val dy = scrollY + (point.y - point.y * scale)

        clampScroll(dx, dy)
    }

    sealed class Event : QNoteComponentEvent
    {
        data class OnRefresh(
            val x: Float,
            val y: Float,
            val visibleRectF: RectF
        ) : Event()
        data class OnCurrentRegionChanged(
            val x: Float,
            val y: Float,
            val visibleRectF: RectF,
        ) : Event()
        data class OnZoomChanged(
            val zoom: Float,
        ) : Event()
    }
}
