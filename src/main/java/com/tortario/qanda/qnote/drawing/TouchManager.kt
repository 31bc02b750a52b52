/*
 * Turns raw touches on the document view into scrolling, flinging, page stepping and zooming,
 * applying every offset and zoom change through PositionManager. onTouch passes each event to a
 * VelocityTracker, then to the ScaleGestureDetector, then to the GestureDetector, which calls back
 * into this same object. onDown records the page under the current position and which horizontal
 * edges are reached. onFling then uses that record to pick an axis-locked fling, an animated step
 * to a neighbouring page, or a free fling. Scrolls and double taps end in clampPosition, and
 * pinches end in applyScale.
 */
package com.tortario.qanda.qnote.drawing

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.VelocityTracker
import android.view.View
import com.tortario.qanda.qnote.drawing.model.QNoteComponentEvent
import com.tortario.qanda.qnote.model.Configuration
import com.tortario.qanda.qnote.model.DocumentInfo
import com.tortario.qanda.qnote.model.ViewInfo
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class TouchManager constructor(
    context: Context,
    configuration: Configuration,
    documentInfo: DocumentInfo,
    viewInfo: ViewInfo,
    onEvent: (QNoteComponentEvent) -> Unit
) :
    PositionManager(context, configuration, documentInfo, viewInfo, onEvent),
    GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener,
    View.OnTouchListener,
    ScaleGestureDetector.OnScaleGestureListener {

    companion object

    private val gestureDetector: GestureDetector =
        GestureDetector(context, this)
    private val scaleDetector: ScaleGestureDetector =
        ScaleGestureDetector(context, this)
    private var velocityTracker: VelocityTracker? = null

    /**
     * first means X is at the page's start edge (minX) and second means it is at the far edge
     * (maxX); both are true when the page fits the width. It is set in onDown and read in onFling
     * and onScroll.
     */
    private var edgeState = Pair(false, false)

    private var currentPage = 0

    /**
     * onFling returns false whenever this differs from pointerDown, and onScroll returns false
     * when this is set but pointerDown is not.
     */
    var wasPointerDown = false
    /**
     * Set on ACTION_POINTER_DOWN and cleared only after the gesture detector has handled
     * ACTION_UP or ACTION_CANCEL.
     */
    private var pointerDown = false

    /**
     * Spans from a pinch's first onScaleBegin call, used as the reference for the 2 px start
     * threshold. Zero on both axes means no reference has been recorded yet.
     */
    private var scaleSpanX = 0f
    private var scaleSpanY = 0f

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean = false

    /**
     * Toggles between zoom 1 and zoom 2, and always returns false. On a page narrower than the
     * view, taps left or right of the page are ignored. Zooming out rescales Y around the tap and
     * moves X to the page's start, centered if the page fits. Zooming in keeps the tapped point
     * fixed. For example, currentX 0 and tap x 300 give 0 - 600 + 300 = -300.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        val page = documentInfo.getPageIndexAt(viewInfo.currentX, viewInfo.currentY, zoom)
        val currentPageHeight = documentInfo
            .getPageHeight(zoom, page)

        if (currentPageHeight < viewInfo.getWidth()) {
            val currentOffsetX = documentInfo
                .getPageScaledHeight(zoom, page)
            if (currentOffsetX - page * viewInfo.getWidth() * zoom > e.x * zoom) return false
            if (currentOffsetX - page * viewInfo.getWidth() * zoom + currentPageHeight < e.x * zoom) return false
        }

        if (viewInfo.zoom > 1f) {
            val cPageWidth = documentInfo
                .getPageHeight(
                    1f,
                    page
                )
            val cOffsetY =
                documentInfo
                    .getPageScaledHeight(1f, page)
            var dx = 0f
            val dy: Float =
                (viewInfo.currentY * 1f / zoom) - e.y * 1f / zoom + e.y

            onEvent(Event.OnZoomChanged(1f))

            if (cPageWidth < viewInfo.getWidth()) {
                dx -= cOffsetY - (viewInfo.getWidth() - cPageWidth) / 2
            } else {
                dx -= cOffsetY
            }

            clampPosition(dx, dy)
        } else {
            val cPageWidth = documentInfo
                .getPageHeight(
                    2f,
                    page
                )
            val cOffsetY =
                documentInfo.getPageScaledHeight(2f, page)

            var dx: Float =
                viewInfo.currentX * 2f - e.x * 2f + e.x
            val dy: Float =
                viewInfo.currentY * 2f - e.y * 2f + e.y

            onEvent(Event.OnZoomChanged(2f))

            if (cPageWidth < viewInfo.getWidth()) {
                dx = -cOffsetY + (viewInfo.getWidth() - cPageWidth) / 2
            }

            clampPosition(dx, dy)
        }
        return false
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean = false

    override fun onSingleTapUp(e: MotionEvent): Boolean = false

    /**
     * Animates X only, aligning the previous page's right edge with the view, or centering the
     * page when it is narrower. startScroll takes a delta, so X ends at offsetX - offsetY. For
     * example, view 1080, page 1500 and offset 2000 end at -2420. The page index is based on
     * currentPage from the last onDown.
     */
    fun scrollToPrevPage() {
        val zoom = viewInfo.zoom
        val page = currentPage - 1
        val pageWidth = documentInfo
            .getPageHeight(
                zoom,
                page
            )
        val offsetY = documentInfo
            .getPageScaledHeight(
                zoom,
                page
            )

        val offsetX =
            if (pageWidth < viewInfo.getWidth()) (viewInfo.getWidth() - pageWidth) / 2f
            else viewInfo.getWidth() - pageWidth

        val targetX =
            offsetX - viewInfo.currentX - offsetY
        scroller.startScroll(
            viewInfo.currentX.toInt(),
            viewInfo.currentY.toInt(),
            targetX.toInt(),
            0
        )
    }

    /**
     * Works like scrollToPrevPage, except a page wider than the view is aligned at its left edge
     * (offsetX 0).
     */
    fun scrollToNextPage() {
        val zoom = viewInfo.zoom
        val page = currentPage + 1
        val pageWidth = documentInfo
            .getPageHeight(zoom, page)
        val offsetY = documentInfo
            .getPageScaledHeight(zoom, page)

        val offsetX =
            if (pageWidth < viewInfo.getWidth()) (viewInfo.getWidth() - pageWidth) / 2f
            else 0f

        val targetX =
            offsetX - viewInfo.currentX - offsetY
        scroller.startScroll(
            viewInfo.currentX.toInt(),
            viewInfo.currentY.toInt(),
            targetX.toInt(),
            0
        )
    }

    override fun onShowPress(e: MotionEvent) {}

    /**
     * Stores currentPage, classifies the edge from the current X, and stops any scroller animation
     * so the touch takes over. It returns true, which onTouch passes back, so the view keeps
     * receiving the rest of the gesture.
     */
    override fun onDown(e: MotionEvent): Boolean {
        val page = documentInfo
            .getPageIndexAt(viewInfo.currentX, viewInfo.currentY, zoom)
            .also { currentPage = it }
        val pageOffsetX = documentInfo
            .getPageScaledHeight(zoom, page)
        val currentPageWidth = documentInfo
            .getPageHeight(
                zoom,
                page
            )

        val maxX = viewInfo.getWidth() - pageOffsetX - currentPageWidth
        val minX = -pageOffsetX
        edgeState = if (currentPageWidth <= viewInfo.getWidth()) {
            Pair(true, true)
        } else {
            if (viewInfo.currentX.toInt() == maxX.toInt()) {
                Pair(false, true)
            } else if (viewInfo.currentX.toInt() == minX.toInt()) {
                Pair(true, false)
            } else {
                Pair(false, false)
            }
        }
        scroller.forceFinished(true)
        return true
    }

    override fun onLongPress(e: MotionEvent) {}

    /**
     * Nothing happens when page flinging is off or the pointer flags disagree. distance is the
     * horizontal travel from the first event, measured from 0 when e1 is null. A swipe counts only
     * beyond a tenth of the view width: velocityVertical means leftward and
     * velocityVerticalReverse means rightward.
     */
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        if (!configuration.isPageFling) return false
        if (wasPointerDown && !pointerDown) return false
        if (!wasPointerDown && pointerDown) return false

        val width = viewInfo.getWidth()
        val zoom = viewInfo.zoom
        val distance = abs(e2.x - (e1?.x ?: 0f))
        val velocityVertical = velocityX < 0 && distance > (width / 10)
        val velocityVerticalReverse = velocityX > 0 && distance > (width / 10)
        val isVerticalMain = abs(velocityX) > abs(velocityY)
        val isHorizontalMain = abs(velocityX) < abs(velocityY)

        val currentX = viewInfo.currentX
        val currentY = viewInfo.currentY
        val page = documentInfo.getPageIndexAt(currentX, currentY, zoom)
        val currentPageWidth = documentInfo
            .getPageHeight(zoom,
                page
            )
        val cOffsetY =
            documentInfo.getPageOffsetY(zoom, page)

        val canFlingToPrev = documentInfo.isPageOpen(page - 1)
        val canFlingToNext = documentInfo.isPageOpen(page + 1)

        scroller.forceFinished(true)
        // The branches are checked in order. In horizontal layouts, a fitting page with mostly
        // vertical velocity flings only Y. In vertical layouts, a page offset Y within the view
        // height with mostly horizontal velocity flings only X. Next come the page steps, and a
        // free fling when nothing else matches.
        return if (!configuration.isVertical && currentPageWidth <= width && isHorizontalMain) {
            fling(0f, velocityY)
            true
        } else if (configuration.isVertical && cOffsetY <= viewInfo.getHeight() && isVerticalMain) {
            fling(velocityX, 0f)
            true
        } else if (velocityVertical && edgeState.second && !edgeState.first && isVerticalMain && canFlingToNext) {
            scrollToNextPage()
            true
        } else {
            // The page steps below are skipped, falling through to a free fling, for a leftward
            // swipe at the start edge only or a non-leftward swipe at the far edge only.
            // Otherwise, a rightward swipe from the start edge steps back, and a page that fits
            // steps either way.
            if (!(velocityVertical && edgeState.first && !edgeState.second) &&
                !(!velocityVertical && !edgeState.first && edgeState.second)
            ) {
                if (velocityVerticalReverse && edgeState.first && !edgeState.second && isVerticalMain && canFlingToPrev) {
                    scrollToPrevPage()
                    return true
                } else if (edgeState.first && edgeState.second && velocityVertical && isVerticalMain && canFlingToNext) {
                    scrollToNextPage()
                    return true
                } else if (edgeState.first && edgeState.second && velocityVerticalReverse && isVerticalMain && canFlingToPrev) {
                    scrollToPrevPage()
                    return true
                }
            }

            fling(velocityX, velocityY)
            true
        }
    }

    /**
     * Moves by the scroll distance inside the current page's bounds, leaving an axis unchanged
     * when the page fits that axis. When the page fits both axes, the current offsets are only
     * re-clamped. The final else is reached only when the page height equals the view width and
     * the page offset Y equals the view height exactly.
     */
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        if (wasPointerDown && !pointerDown) return false
        val currentX = viewInfo.currentX
        val currentY = viewInfo.currentY
        val page = documentInfo.getPageIndexAt(currentX, currentY, zoom)
        val pageOffsetX =
            documentInfo.getPageScaledHeight(zoom,
                page
            )
        val currentPageWidth =
            documentInfo.getPageWidth(zoom,
                page
            )
        val currentPageHeight =
            documentInfo
                .getPageHeight(zoom, page)
        val currentPageOffsetY =
            documentInfo
                .getPageOffsetY(zoom, page)

        //borders
        val maxX = viewInfo.getWidth() - pageOffsetX - currentPageHeight
        val minX = -pageOffsetX
        val maxY = viewInfo.getHeight() - currentPageWidth - currentPageOffsetY
        val minY = -currentPageWidth

        if (currentPageHeight < viewInfo.getWidth() && currentPageOffsetY < viewInfo.getHeight()) {
            clampPosition(currentX, currentY)
        } else if (currentPageHeight < viewInfo.getWidth()) {
            // For example, maxY -900, minY -200 and a new Y of -100 give max(-900, min(-100,
            // -200)) = -200.
            val newY = (viewInfo.currentY - distanceY).to(
                maxY,
                minY
            )
            clampPosition(currentX, newY)
        } else if (currentPageOffsetY < viewInfo.getHeight()) {
            val newX = (viewInfo.currentX - distanceX).to(
                maxX,
                minX
            )
            clampPosition(newX, currentY)
        } else if (currentPageHeight > viewInfo.getWidth() || currentPageOffsetY > viewInfo.getHeight()) {
            val newX = (viewInfo.currentX - distanceX).to(
                maxX,
                minX
            )
            val newY = (viewInfo.currentY - distanceY).to(
                maxY,
                minY
            )
            clampPosition(newX, newY)
        } else {
            if (edgeState.first || edgeState.second) {
                val tempDx = viewInfo.currentX - distanceX
                // At an edge, if the X step would leave the range, only Y moves.
                if (tempDx !in (maxX..minX)) {
                    val newY = viewInfo.currentY - distanceY
                    clampPosition(currentX, newY)
                    return true
                }
            }
            if (viewInfo.zoom == 1f) {
                clampPosition(maxX, maxY)
            }
        }
        return true
    }

    /**
     * The first call of a pinch records the spans and returns false, so no scaling starts yet. A
     * later call starts scaling only when either span differs from that record by more than 2 px,
     * which keeps small finger movements from zooming.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean =
        if ((scaleSpanY == 0f && scaleSpanX == 0f)) {
            scaleSpanX = detector.currentSpanX
            scaleSpanY = detector.currentSpanY
            false
        } else {
            if (abs(scaleSpanX - detector.currentSpanX) > 2f ||
                abs(scaleSpanY - detector.currentSpanY) > 2f
            ) true else false
        }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        applyScale(detector)
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        scaleSpanX = 0f
        scaleSpanY = 0f
    }

    /**
     * The pointer flag is raised before the gesture detector runs, so a fling reported on
     * ACTION_UP still sees a multi-finger gesture as one. Null events or views count as handled.
     * The velocity tracker is obtained on the first event and fed every event after that.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null || v == null) return true
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(event)
        scaleDetector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) pointerDown = true
        val result = gestureDetector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            pointerDown = false
        }
        return result
    }

    // Keeps the value between the lower bound (first) and the upper bound (second)
    private fun Float.to(right: Float, left: Float) = max(right, min(this, left))
}
