/*
 * Shows a draggable four-corner crop outline over a dimmed background and reports edits through an
 * EventListener. All corner positions live in one shared Corners object: updateCorners snapshots
 * them, picks predicted targets and interpolates toward them with the shared ValueAnimator, while
 * onTouchEvent moves the grabbed corner during a drag and checks the shape on release. onDraw
 * reads the same points to lighten the crop area inside the dark overlay, then draws the edges and
 * handles. The corners are sized from width and height on first use, so the view should be laid
 * out before they are touched; scaleCorners then converts them to bitmap pixels.
 */
package com.tortario.scanner.ui.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat

import com.tortario.qanda.baseapp.util.getColorCompat
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.data.scanner.model.PredictorResult
import com.tortario.scanner.R
import com.tortario.scanner.ui.view.Corner.BOTTOM_LEFT
import com.tortario.scanner.ui.view.Corner.BOTTOM_RIGHT
import com.tortario.scanner.ui.view.Corner.TOP_LEFT
import com.tortario.scanner.ui.view.Corner.TOP_RIGHT

import kotlin.math.atan2
import kotlin.math.pow

@SuppressLint("ClickableViewAccessibility")
class ImageCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    /**
     * Receives corner-change and shape-validity callbacks; while it is null, touches still move
     * corners but no validity check runs on release.
     */
    private var listener: EventListener? = null
    /**
     * SRC_OUT inside the saved layer keeps the source only where the destination is transparent,
     * so painting the crop path over the dark fill replaces it with a much fainter tint inside the
     * outline.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    }

    /**
     * Shared by edge lines and corner handles; onDraw sets its colour before each use, so the
     * value set here is overwritten on every frame.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = dipIntToPx(3)
        style = Paint.Style.FILL_AND_STROKE
        color = ContextCompat.getColor(context, R.color.grey_100)
    }

    /**
     * Reused on every frame and rewound at the start of onDraw.
     */
    private val cropPath = Path()

    /**
     * One animator for all corner updates; each updateCorners call replaces its listeners and
     * restarts it.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f)

    /**
     * Position of the previous touch event, used to turn absolute touch positions into per-event
     * deltas; null outside a gesture.
     */
    private var lastTouchPoint: PointF? = null
    /**
     * Corner grabbed on ACTION_DOWN, or null when the touch began away from every handle.
     */
    private var selectedCorner: Corner? = null

    init {
        // Draws the view in software so the layer and PorterDuff compositing in onDraw run on a
        // software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Built on first access from the current size, inset by a fifth on each side; read before
     * layout, width and height are still 0 and all four points start at the origin.
     */
    private val corners by lazy {
        Corners(
            Point(width / 5, height / 5),
            Point(width - (width / 5), height / 5),
            Point(width - (width / 5), height - (height / 5)),
            Point(width / 5, height - (height / 5))
        )
    }

    /**
     * Linearly interpolates each corner from its source to its destination and writes the result
     * into the existing Point objects, e.g. x from 100 to 200 at fraction 0.25 gives 125; toInt
     * truncates fractional pixels.
     */
    private fun animateCorners(
        sourceTopLeft: Point,
        destinationTopLeft: Point,
        sourceTopRight: Point,
        destinationTopRight: Point,
        sourceBottomRight: Point,
        destinationBottomRight: Point,
        sourceBottomLeft: Point,
        destinationBottomLeft: Point,
        valueAnimator: ValueAnimator
    ) {
        val animatedFraction = valueAnimator.animatedFraction

        corners.topLeft.set(
            (sourceTopLeft.x + (destinationTopLeft.x - sourceTopLeft.x) * animatedFraction).toInt(),
            (sourceTopLeft.y + (destinationTopLeft.y - sourceTopLeft.y) * animatedFraction).toInt()
        )

        corners.topRight.set(
            (sourceTopRight.x + (destinationTopRight.x - sourceTopRight.x) * animatedFraction).toInt(),
            (sourceTopRight.y + (destinationTopRight.y - sourceTopRight.y) * animatedFraction).toInt()
        )

        corners.bottomRight.set(
            (sourceBottomRight.x + (destinationBottomRight.x - sourceBottomRight.x) * animatedFraction).toInt(),
            (sourceBottomRight.y + (destinationBottomRight.y - sourceBottomRight.y) * animatedFraction).toInt()
        )

        corners.bottomLeft.set(
            (sourceBottomLeft.x + (destinationBottomLeft.x - sourceBottomLeft.x) * animatedFraction).toInt(),
            (sourceBottomLeft.y + (destinationBottomLeft.y - sourceBottomLeft.y) * animatedFraction).toInt()
        )
        // Called from animator callbacks, so it uses postInvalidate to request a redraw.
        postInvalidate()
    }

    // Angle of the line from p1 to p2 in degrees
    fun angleBetween(p1: Point, p2: Point): Double {
        // atan2 returns -180 to 180 degrees; screen y grows downward, so a line pointing straight
        // down measures +90.
        return Math.toDegrees(atan2((p2.y - p1.y).toDouble(), (p2.x - p1.x).toDouble()))
    }

    /**
     * Check if the corner is in a specific quadrant of this view.
     * @param corner that should be checked for "being in quadrant"
     * @param point that should be checked to be in the quadrant of this view
     *
     * @return true, if the point is inside the matching quadrant, false otherwise
     */
    internal fun isInQuadrant(corner: Corner, point: Point): Boolean {
        // Comparisons are strict: with width 1000, a point at x = 500 belongs to neither the left
        // nor the right quadrants and the method returns false.
        when (corner) {
            Corner.TOP_LEFT -> {
                if (point.x < width / 2 && point.y < height / 2) {
                    return true
                }
            }
            Corner.TOP_RIGHT -> {
                if (point.x > width / 2 && point.y < height / 2) {
                    return true
                }
            }
            Corner.BOTTOM_RIGHT -> {
                if (point.x > width / 2 && point.y > height / 2) {
                    return true
                }
            }
            Corner.BOTTOM_LEFT -> {
                if (point.x < width / 2 && point.y > height / 2) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Convert a normalized PointF to a pixel based absolute point respecting the view dimensions
     */
    fun toPixelPoint(normalized: PointF): Point {
        // Scales by the view size and truncates, e.g. (0.25, 0.5) on an 800x1200 view gives (200,
        // 600).
        return Point((normalized.x * width).toInt(), (normalized.y * height).toInt())
    }

    /**
     * Clamp a given point to stay inside specific boundaries within the view (absolute pixels)
     * @param corner that is related to the user given point
     * @param point that represents the corner that should get clamped to stay inside
     *              specific bounds
     *
     * @return the inner bound clamped point for the corner
     */
    internal fun clampToBounds(corner: Corner, point: Point): Point {
        // Works on a copy so the caller's Point is not changed.
        val clampedPoint = Point()
        clampedPoint.set(point.x, point.y)
        val extraBounds = dipIntToPx(16)

        // Only the sides facing the view's outer edges are clamped; the sides toward the centre
        // are left alone, which isInQuadrant already limits in updateCorners.
        when (corner) {
            Corner.TOP_LEFT -> {
                if (point.x < extraBounds) {
                    clampedPoint.x = extraBounds.toInt()
                }
                if (point.y < extraBounds) {
                    clampedPoint.y = extraBounds.toInt()
                }
            }
            Corner.TOP_RIGHT -> {
                if (point.x > width - extraBounds) {
                    clampedPoint.x = (width - extraBounds).toInt()
                }
                if (point.y < extraBounds) {
                    clampedPoint.y = extraBounds.toInt()
                }
            }
            Corner.BOTTOM_RIGHT -> {
                if (point.x > width - extraBounds) {
                    clampedPoint.x = (width - extraBounds).toInt()
                }
                if (point.y > height - extraBounds) {
                    clampedPoint.y = (height - extraBounds).toInt()
                }
            }
            Corner.BOTTOM_LEFT -> {
                if (point.x < extraBounds) {
                    clampedPoint.x = extraBounds.toInt()
                }
                if (point.y > height - extraBounds) {
                    clampedPoint.y = (height - extraBounds).toInt()
                }
            }
        }
        return clampedPoint
    }

    /**
     * Returns x,y pairs in the order top-left, top-right, bottom-right, bottom-left, e.g. view
     * width 1080 and bitmap width 3024 give a scale of 2.8, so x = 216 becomes 604.8. A zero view
     * size makes the division produce Infinity or NaN.
     */
    fun scaleCorners(bitmapWidth: Int, bitmapHeight: Int): FloatArray {
        val normalizeScaleX = bitmapWidth.toFloat() / width.toFloat()
        val normalizeScaleY = bitmapHeight.toFloat() / height.toFloat()

        return floatArrayOf(
            corners.topLeft.x * normalizeScaleX,
            corners.topLeft.y * normalizeScaleY,

            corners.topRight.x * normalizeScaleX,
            corners.topRight.y * normalizeScaleY,

            corners.bottomRight.x * normalizeScaleX,
            corners.bottomRight.y * normalizeScaleY,

            corners.bottomLeft.x * normalizeScaleX,
            corners.bottomLeft.y * normalizeScaleY
        )
    }

    /**
     * Replaces the corner Points and rebuilds pointsByCorner from them, so dragging (which edits
     * map entries) and drawing (which reads the named properties) keep using the same objects.
     * With 1000x1500, top-left becomes (200, 300) and bottom-right (800, 1200).
     */
    fun resetCorners() {
        corners.apply {
            topLeft = Point(width / 5, height / 5)
            topRight = Point(width - (width / 5), height / 5)
            bottomRight = Point(width - (width / 5), height - (height / 5))
            bottomLeft = Point(width / 5, height - (height / 5))
            pointsByCorner = mapOf(
                TOP_LEFT to topLeft,
                TOP_RIGHT to topRight,
                BOTTOM_RIGHT to bottomRight,
                BOTTOM_LEFT to bottomLeft
            )
        }
    }

    /**
     * Expects at least four entries in both scoreList and pointList, indexed top-left, top-right,
     * bottom-right, bottom-left; a null result leaves the corners as they are.
     */
    fun updateCorners(
        predictorResult: PredictorResult?,
        animate: Boolean
    ) {
        if (predictorResult == null) return

        // Copies are needed because animateCorners writes into the live corner Points; without
        // them the interpolation start would shift every frame.
        val sourceTopLeft = Point(corners.topLeft.x, corners.topLeft.y)
        val sourceTopRight = Point(corners.topRight.x, corners.topRight.y)
        val sourceBottomRight = Point(corners.bottomRight.x, corners.bottomRight.y)
        val sourceBottomLeft = Point(corners.bottomLeft.x, corners.bottomLeft.y)

        // If the score is high enough and the predicted point lies in its corner's quadrant,
        // snap to it, else keep the current corner position.
        val destinationTopLeft =
            if (predictorResult.scoreList[0] > 0.3f &&
                isInQuadrant(
                    Corner.TOP_LEFT,
                    toPixelPoint(predictorResult.pointList[0])
                )
            ) {
                clampToBounds(Corner.TOP_LEFT, toPixelPoint(predictorResult.pointList[0]))
            } else {
                sourceTopLeft
            }
        val destinationTopRight =
            if (predictorResult.scoreList[1] > 0.3f &&
                isInQuadrant(
                    Corner.TOP_RIGHT,
                    toPixelPoint(predictorResult.pointList[1])
                )
            ) {
                clampToBounds(Corner.TOP_RIGHT, toPixelPoint(predictorResult.pointList[1]))
            } else {
                sourceTopRight
            }
        val destinationBottomRight =
            if (predictorResult.scoreList[2] > 0.3f &&
                isInQuadrant(
                    Corner.BOTTOM_RIGHT,
                    toPixelPoint(predictorResult.pointList[2])
                )
            ) {
                clampToBounds(Corner.BOTTOM_RIGHT, toPixelPoint(predictorResult.pointList[2]))
            } else {
                sourceBottomRight
            }
        val destinationBottomLeft =
            if (predictorResult.scoreList[3] > 0.3f &&
                isInQuadrant(Corner.BOTTOM_LEFT, toPixelPoint(predictorResult.pointList[3]))
            ) {
                clampToBounds(Corner.BOTTOM_LEFT, toPixelPoint(predictorResult.pointList[3]))
            } else {
                sourceBottomLeft
            }

        // With a zero duration the animator goes straight to fraction 1, so the corners jump and
        // onAnimationEnd still fires.
        animator.duration = if (animate) 200L else 0L
        // Clearing the previous listeners stops an earlier call's targets from being applied
        // alongside the new ones.
        animator.removeAllUpdateListeners()
        animator.addUpdateListener {
            animateCorners(
                sourceTopLeft,
                destinationTopLeft,
                sourceTopRight,
                destinationTopRight,
                sourceBottomRight,
                destinationBottomRight,
                sourceBottomLeft,
                destinationBottomLeft,
                it
            )
        }

        animator.removeAllListeners()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                // not needed
            }

            override fun onAnimationEnd(animation: Animator) {
                // Notifies only after the final frame, so the listener sees the settled corners.
                listener?.onCornersChanged()
            }

            override fun onAnimationCancel(animation: Animator) {
                // not needed
            }

            override fun onAnimationStart(animation: Animator) {
                // not needed
            }
        })

        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        // Two corner lookups follow with !!, so startCorner and endCorner must both be keys of
        // pointsByCorner.
        cropPath.rewind()
        val save = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        val start = corners.pointsByCorner[corners.startCorner]!!
        val end = corners.pointsByCorner[corners.endCorner]!!

        // The path starts at the start corner, visits each map value in iteration order, then the
        // end corner, and is closed.
        cropPath.moveTo(start.x.toFloat(), start.y.toFloat())
        for (corner in corners.pointsByCorner.map { it.value }) {
            cropPath.lineTo(corner.x.toFloat(), corner.y.toFloat())
        }
        cropPath.lineTo(end.x.toFloat(), end.y.toFloat())
        cropPath.close()

        // Fills the layer with about 70 percent black, then the path drawn with maskPaint lightens
        // the area inside the corners; restoring the layer composites the result onto the view.
        canvas.drawColor(Color.argb(178, 0, 0, 0))
        canvas.drawPath(cropPath, maskPaint)
        canvas.restoreToCount(save)

        // Edges are built from the named corner properties in clockwise order so the outline
        // always closes.
        val lines = arrayOf(
            Line(corners.topLeft, corners.topRight),
            Line(corners.topRight, corners.bottomRight),
            Line(corners.bottomRight, corners.bottomLeft),
            Line(corners.bottomLeft, corners.topLeft)
        )
        for (line in lines) {
            canvas.drawLine(
                line.from.x.toFloat(),
                line.from.y.toFloat(),
                line.to.x.toFloat(),
                line.to.y.toFloat(),
                strokePaint.apply {
                    color = context.getColorCompat(R.color.grey_100)
                }
            )
        }

        // Each handle is a white 8 dp disc with a grey 5 dp disc on top, leaving a white ring.
        for (cornerPoint in corners.pointsByCorner.map { it.value }) {
            canvas.drawCircle(
                cornerPoint.x.toFloat(),
                cornerPoint.y.toFloat(),
                dipIntToPx(8),
                strokePaint.apply {
                    color = Color.WHITE
                }
            )
            canvas.drawCircle(
                cornerPoint.x.toFloat(),
                cornerPoint.y.toFloat(),
                dipIntToPx(5),
                strokePaint.apply {
                    color = context.getColorCompat(R.color.grey_100)
                }
            )
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            // Picks the first corner whose squared distance from the touch is within the cube of
            // the 8 dp pixel size, e.g. at 24 px the threshold is 13824, a radius near 117 px; if
            // none matches, later moves change nothing.
            MotionEvent.ACTION_DOWN -> {
                lastTouchPoint = PointF(event.x, event.y)
                selectedCorner = corners.pointsByCorner.entries.firstOrNull {
                    val cornerOffset = PointF(
                        it.value.x - event.x,
                        it.value.y - event.y
                    )
                    cornerOffset.x.pow(2) + cornerOffset.y.pow(2) <= dipIntToPx(8).toDouble().pow(3)
                }?.key
                return true
            }
            // Uses lastTouchPoint with !!, so a move must follow a down in the same gesture.
            MotionEvent.ACTION_MOVE -> {
                val offset = PointF(
                    event.x - lastTouchPoint!!.x,
                    event.y - lastTouchPoint!!.y
                )

                selectedCorner?.let { corner ->
                    val newPosition = PointF(
                        corners.pointsByCorner[corner]!!.x + offset.x,
                        corners.pointsByCorner[corner]!!.y + offset.y
                    )

                    // Positions within 10 px of any view edge are ignored: the let block ends
                    // early, skipping the callback and redraw, but lastTouchPoint is still
                    // advanced below.
                    if (newPosition.x < 10 || width - 10 < newPosition.x ||
                        newPosition.y < 10 || height - 10 < newPosition.y
                    ) {
                        return@let
                    }

                    // Each corner must stay at least 50 px away from the neighbours it must not
                    // cross on both axes, so the outline cannot fold over itself.
                    var operationAllowed = false

                    when (corner) {
                        TOP_LEFT -> {
                            if (newPosition.x + 50 < corners.pointsByCorner[TOP_RIGHT]!!.x &&
                                newPosition.y < corners.pointsByCorner[BOTTOM_LEFT]!!.y - 50 &&
                                newPosition.x + 50 < corners.pointsByCorner[BOTTOM_RIGHT]!!.x &&
                                newPosition.y < corners.pointsByCorner[BOTTOM_RIGHT]!!.y - 50
                            ) {
                                operationAllowed = true
                            }
                        }
                        TOP_RIGHT -> {
                            if (newPosition.x > corners.pointsByCorner[TOP_LEFT]!!.x + 50 &&
                                newPosition.y < corners.pointsByCorner[BOTTOM_RIGHT]!!.y - 50 &&
                                newPosition.x > corners.pointsByCorner[BOTTOM_LEFT]!!.x + 50 &&
                                newPosition.y < corners.pointsByCorner[BOTTOM_LEFT]!!.y - 50
                            ) {
                                operationAllowed = true
                            }
                        }
                        BOTTOM_RIGHT -> {
                            if (newPosition.x > corners.pointsByCorner[BOTTOM_LEFT]!!.x + 50 &&
                                newPosition.y > corners.pointsByCorner[TOP_RIGHT]!!.y + 50 &&
                                newPosition.x > corners.pointsByCorner[TOP_LEFT]!!.x + 50 &&
                                newPosition.y > corners.pointsByCorner[TOP_LEFT]!!.y + 50
                            ) {
                                operationAllowed = true
                            }
                        }
                        BOTTOM_LEFT -> {
                            if (newPosition.x < corners.pointsByCorner[BOTTOM_RIGHT]!!.x - 50 &&
                                newPosition.y > corners.pointsByCorner[TOP_LEFT]!!.y + 50 &&
                                newPosition.x < corners.pointsByCorner[TOP_RIGHT]!!.x - 50 &&
                                newPosition.y > corners.pointsByCorner[TOP_RIGHT]!!.y + 50
                            ) {
                                operationAllowed = true
                            }
                        }
                    }
                    if (operationAllowed) {
                        // Moves the Point stored in the map by the truncated delta; fractions of a
                        // pixel from each event are dropped.
                        corners.pointsByCorner[corner]?.offset(offset.x.toInt(), offset.y.toInt())
                    }
                    // Runs for every move while a corner is held, even when the move was rejected.
                    listener?.onCornersChanged()
                    invalidate()
                }
                // Updated after each move so the next delta is measured from this event.
                lastTouchPoint = PointF(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> {
                // Clears the gesture state; the shape check below runs only when a listener is
                // set.
                lastTouchPoint = null
                selectedCorner = null
                listener?.let {
                    val degree1 = angleBetween(corners.topLeft, corners.topRight)
                    val degree2 = angleBetween(corners.topLeft, corners.bottomLeft)
                    val degree3 = angleBetween(corners.topRight, corners.bottomRight)
                    val degree4 = angleBetween(corners.bottomLeft, corners.bottomRight)

                    // Valid when the top and bottom edges are roughly horizontal
                    // and the side edges roughly vertical
                    if (-25.0 < degree1 && degree1 < 25.0 && 75.0 < degree2 && degree2 < 115.0 &&
                        75.0 < degree3 && degree3 < 115.0 && -25.0 < degree4 && degree4 < 25.0
                    ) {
                        it.onQuadrilateralValid(true)
                    } else {
                        it.onQuadrilateralValid(false)
                    }
                    invalidate()
                }
            }
        }
        // Every event is consumed, including actions not handled above.
        return true
    }

    fun setEventListener(listener: EventListener) {
        this.listener = listener
    }

    /**
     * Callbacks fire on the thread that runs the touch events or the animator.
     */
    interface EventListener {
        fun onCornersChanged()
        fun onQuadrilateralValid(valid: Boolean)
    }
}
