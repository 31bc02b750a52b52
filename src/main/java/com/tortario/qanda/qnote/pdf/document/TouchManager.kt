/*
 * Turns raw touch events into drags, page flips, pinch zoom and double-tap zoom through a
 * ScaleGestureDetector and a GestureDetector that call back into this class. onDown records the
 * page under the current offset and whether its edges meet the view's edges, and stops any running
 * scroller motion. onFling and onScroll then use that record to choose between a page step, a
 * bounded fling and a clamped drag. All movement goes through the inherited clampScroll, fling and
 * scroller. Pointer flags set in onTouch can make onScroll and onFling return without moving
 * anything.
 */
package com.tortario.qanda.qnote.pdf.document

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.VelocityTracker
import android.view.View
import com.tortario.qanda.qnote.drawing.model.QNoteComponentEvent
import kotlin.math.abs

internal class TouchManager(
    context: Context,
    private val config: Configuration,
    private val document: DocumentInfo,
    private val viewport: ViewInfo,
    eventCallback: (QNoteComponentEvent) -> Unit,
) : PositionManager(context, config, document, viewport, eventCallback),
    GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
    View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    private val gestureDetector = GestureDetector(context, this)
    private val scaleDetector = ScaleGestureDetector(context, this)
    /**
     * Obtained on the first touch and fed every later event.
     */
    internal var velocityTracker: VelocityTracker? = null
    /**
     * Span recorded by the first onScaleBegin of a gesture. Both being zero means no baseline yet,
     * and onScaleEnd clears them.
     */
    private var scaleSpanX: Float = 0f
    private var scaleSpanY: Float = 0f
    // Whether the current page's left and right edges line up with the view's edges
    private var pageEdges: Pair<Boolean, Boolean> = Pair(false, false)
    /**
     * Page under the position at the last touch down, and the base for the page-step methods.
     */
    var pageIndex = 0

    /**
     * Animates only X to page pageIndex - 1. A narrow page ends centred, and a wide page ends
     * right-aligned. For example, a view 1000 wide, a page 800 wide starting at 1200, and currentX
     * -1500 give a delta of 100 + 1500 - 1200 = 400.
     */
    fun scrollToPreviousPage() {
        val width = viewport.width
        val currentZoom = viewport.zoom
        val currentX = viewport.currentX
        val currentY = viewport.currentY
        val selectedPage = pageIndex - 1
        val documentWidth = document.getPageWidth(currentZoom, selectedPage)
        val selectedY = document.getScaledY(currentZoom, selectedPage)
        scroller.startScroll(
            currentX.toInt(),
            currentY.toInt(),
            (if (documentWidth < width) (width - documentWidth) / 2 - currentX - selectedY else width - documentWidth - currentX - selectedY).toInt(),
            0
        )
    }

    /**
     * Like scrollToPreviousPage but for pageIndex + 1, and a wide page ends with its start at the
     * view's left edge.
     */
    fun scrollToNextPage() {
        val width = viewport.width
        val currentZoom = viewport.zoom
        val currentX = viewport.currentX
        val currentY = viewport.currentY
        val selectedPage = pageIndex + 1
        val documentWidth = document.getPageWidth(currentZoom, selectedPage)
        val selectedY = document.getScaledY(currentZoom, selectedPage)
        scroller.startScroll(
            currentX.toInt(),
            currentY.toInt(),
            (if (documentWidth < width) (width - documentWidth) / 2 - currentX - selectedY else -currentX - selectedY).toInt(),
            0
        )
    }

    /**
     * Toggles between zoom 1 and zoom 2 and always returns false. On a page narrower than the
     * view, a tap whose x falls outside the page span computed here is ignored.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        val currentX = viewport.currentX
        val currentY = viewport.currentY
        val pageIndex = document.findPageAt(currentX, currentY, viewport.zoom)
        val documentWidth = document.getPageWidth(viewport.zoom, pageIndex)
        if (documentWidth < viewport.width) {
            val documentY = document.getScaledY(viewport.zoom, pageIndex)
            if (documentY - viewport.width * pageIndex * viewport.zoom > e.x * viewport.zoom || documentY - viewport.width * pageIndex * viewport.zoom + documentWidth < e.x * viewport.zoom) {
                return false
            }
        }
        val dx: Float
        val dy: Float
        // When zooming out, dy keeps the tapped row in place, and dx moves to the page start,
        // centred if the page is narrow at zoom 1.
        if (viewport.zoom > 1f) {
            val tempWidth = document.getPageWidth(1f, pageIndex)
            val tempY = document.getScaledY(1f, pageIndex)
            val zoomRate = 1 / viewport.zoom
            dy = viewport.currentY * zoomRate + (e.y - e.y * zoomRate)
            eventCallback.invoke(Event.OnZoomChanged(1f))
            dx = if (tempWidth < viewport.width) {
                -(tempY - (viewport.width - tempWidth) / 2)
            } else {
                -tempY
            }
            clampScroll(dx, dy)
        } else {
            // When zooming in to 2 about the tap, currentX -100 and e.x 300 give dx = -200 - 300 =
            // -500. A page still narrower than the view at zoom 2 is centred instead.
            val tempWidth = document.getPageWidth(2f, pageIndex)
            val tempX = document.getScaledY(2f, pageIndex)
            val tempY = viewport.currentX * 2f
            val zoomRate = viewport.currentY * 2f
            dx = tempY + (e.x - e.x * 2f)
            dy = zoomRate + (e.y - e.y * 2f)
            eventCallback.invoke(Event.OnZoomChanged(2f))
            clampScroll(
                if (tempWidth < viewport.width) -tempX + (viewport.width - tempWidth) / 2 else dx,
                dy
            )
        }
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {}

    override fun onDown(e: MotionEvent): Boolean {
        val currentX = viewport.currentX
        val currentY = viewport.currentY
        // The later edge tests compare integer pixels exactly, and the right edge is checked
        // first.
        pageIndex = document.findPageAt(currentX, currentY, viewport.zoom)
        val pageX = document.getScaledY(viewport.zoom, pageIndex)
        val pageWidth = document.getPageWidth(viewport.zoom, pageIndex)
        val rightEdgeCheck = (viewport.width - pageX - pageWidth).toInt()
        val leftEdgeCheck = (-pageX).toInt()
        val scrollEdgeCheckPair =
            if (pageWidth <= viewport.width) {
                Pair(
                    first = true,
                    second = true
                )
            } else {
                when (currentX.toInt()) {
                    rightEdgeCheck -> {
                        Pair(
                            first = false,
                            second = true
                        )
                    }
                    leftEdgeCheck -> {
                        Pair(
                            first = true,
                            second = false
                        )
                    }
                    else -> {
                        Pair(
                            first = false,
                            second = false
                        )
                    }
                }
            }
        pageEdges = scrollEdgeCheckPair
        scroller.forceFinished(true)
        // Returning true lets the GestureDetector deliver the rest of the gesture.
        return true
    }

    override fun onShowPress(e: MotionEvent) {}

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        if (!config.isPageFling) {
            return false
        }
        // A fling is dropped whenever wasPointerDown and isPointerDown differ, for example once a
        // second finger has gone down.
        if (wasPointerDown && !isPointerDown) return false
        if (!wasPointerDown && isPointerDown) return false
        val width = viewport.width
        val currentZoom = viewport.zoom
        // A page swipe needs horizontal travel of more than a tenth of the view width (integer
        // division, so more than 108 px on 1080). The flags mean leftward, rightward, mostly
        // horizontal and mostly vertical.
        val selectedDirection = velocityX < 0 && abs(e2.x - e1.x) > (width / 10) // left ->
        val selectedDirection2 = velocityX > 0 && abs(e2.x - e1.x) > (width / 10) // right ->
        val selectedDirection3 = abs(velocityX) > abs(velocityY)
        val selectedDirection4 = abs(velocityX) < abs(velocityY)
        val currentX = viewport.currentX
        val currentY = viewport.currentY
        val pageIndex = document.findPageAt(currentX, currentY, currentZoom)
        val pageWidth = document.getPageWidth(currentZoom, pageIndex)
        val pageHeight = document.getPageTop(currentZoom, pageIndex)
        val isPreviousPageLoaded = document.isPageLoaded(pageIndex - 1)
        val isNextPageLoaded = document.isPageLoaded(pageIndex + 1)
        scroller.forceFinished(true)
        // The first matching branch wins, and each branch returns true.
        return when {
            (!config.isVertical && pageWidth <= width) && selectedDirection4 -> {
                fling(0f, velocityY)
                true
            }
            (config.isVertical && pageHeight <= viewport.height) && selectedDirection3 -> {
                fling(velocityX, 0f)
                true
            }
            (selectedDirection && !pageEdges.first && pageEdges.second) && selectedDirection3 -> {
                if (isNextPageLoaded) {
                    scrollToNextPage()
                    true
                } else {
                    fling(velocityX, velocityY)
                    true
                }
            }
            ((selectedDirection && pageEdges.first && !pageEdges.second) || (!selectedDirection && !pageEdges.first && pageEdges.second)) -> {
                fling(velocityX, velocityY)
                true
            }
            (selectedDirection2 && pageEdges.first && !pageEdges.second) && selectedDirection3 -> {
                if (isPreviousPageLoaded) {
                    scrollToPreviousPage()
                    true
                } else {
                    fling(velocityX, velocityY)
                    true
                }
            }
            (pageEdges.first && pageEdges.second) && (selectedDirection && selectedDirection3) -> {
                if (isNextPageLoaded) {
                    scrollToNextPage()
                    true
                } else {
                    fling(velocityX, velocityY)
                    true
                }
            }
            (pageEdges.first && pageEdges.second) && (selectedDirection2 && selectedDirection3) -> {
                if (isPreviousPageLoaded) {
                    scrollToPreviousPage()
                    true
                } else {
                    fling(velocityX, velocityY)
                    true
                }
            }
            else -> {
                fling(velocityX, velocityY)
                true
            }
        }
    }

    /**
     * Chooses one drag mode from the current page's geometry and always returns true.
     */
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (wasPointerDown && !isPointerDown) return false
        val currentX = viewport.currentX
        val currentY = viewport.currentY
        val pageIndex = document.findPageAt(currentX, currentY, viewport.zoom)
        val documentY = document.getScaledY(viewport.zoom, pageIndex)
        val documentSize = document.getPageHeight(viewport.zoom, pageIndex)
        val documentWidth = document.getPageWidth(viewport.zoom, pageIndex)
        val offsetX = document.getPageTop(viewport.zoom, pageIndex)

        val maxX = viewport.width - documentY - documentWidth
        val minX = -documentY
        val minY = (viewport.height - documentSize - offsetX)
        val maxY = -documentSize
        // A narrow page drags only vertically. When getPageTop is below the view height, the page
        // drags only horizontally.
        if (documentWidth < viewport.width) {
            clampScroll(currentX, currentY - distanceY)
        } else if (offsetX < viewport.height) {
            clampScroll(currentX - distanceX, currentY)
        } else if (viewport.zoom == 1f) {
            clampScroll(maxX, minY)
        } else if (documentWidth > viewport.width || offsetX > viewport.height) {
            clampScroll((currentX - distanceX).coerceIn(maxX, minX), (currentY - distanceY).coerceIn(minY, maxY))
        } else if (pageEdges.first || pageEdges.second) {
            val extraCheck = currentX - distanceX
            if (!((maxX <= extraCheck) && (extraCheck <= minX))) {
                clampScroll(currentX, currentY - distanceY)
            }
        }
        return true
    }

    /**
     * Set before the gesture detector runs and cleared after it, so the scroll or fling fired by
     * that same event still sees the flag.
     */
    private var isPointerDown = false
    private var wasPointerDown = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Null input is reported as consumed and nothing else happens.
        if (event == null || v == null) return true
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(event)
        // The scale detector sees each event first, but only the gesture detector's result is
        // returned.
        scaleDetector.onTouchEvent(event)
        if(event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            isPointerDown = true
        }
        val result = gestureDetector.onTouchEvent(event)
        if(event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            isPointerDown = false
        }
        return result
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        applyScale(detector)
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // The first call only records the spans and declines. A later call starts scaling once
        // either span has moved more than 2 px from the record.
        if (scaleSpanX == 0f && scaleSpanY == 0f) {
            scaleSpanX = detector.currentSpanX
            scaleSpanY = detector.currentSpanY
            return false
        }
        if (abs(scaleSpanX - detector.currentSpanX) > 2f || abs(scaleSpanY - detector.currentSpanY) > 2f)
            return true
        return false
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        scaleSpanX = 0f
        scaleSpanY = 0f
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return false
    }

    companion object {
    }
}
