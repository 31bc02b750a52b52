/*
 * A FrameLayout that hosts child views and draws the same fading ring-and-dot focus marker on top
 * of them at each accepted single tap. Every incoming touch event is passed to a GestureDetector
 * before normal dispatch, so taps are seen even when a child consumes them. A tap is accepted only
 * when gestureCallback returns true. An accepted tap stores the point, restarts the 400 ms fade
 * animator and notifies the focus listener. Animator frames invalidate the group, and dispatchDraw
 * paints the marker after the children.
 */
package com.tortario.camera.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import kotlin.math.roundToInt

class CameraFocusViewGroup(
    context: Context,
    set: AttributeSet?
) : FrameLayout(context, set) {

    interface FocusListener {
        fun onFocusTap(touchX: Float, touchY: Float)
    }

    private val focusAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 400L
        interpolator = AccelerateInterpolator()
        addUpdateListener {
            alpha = it.animatedValue as Float
            invalidate()
        }
    }

    private val outerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, resources.displayMetrics)
    private val innerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources.displayMetrics)
    private val outerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources.displayMetrics)
    }

    private val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private var alpha: Float = DEFAULT_VALUE.toFloat()
    private var touchX = DEFAULT_VALUE.toFloat()
    private var touchY = DEFAULT_VALUE.toFloat()

    private var focusListener: FocusListener? = null

    /**
     * Checked on every single tap; returning false suppresses both the marker and the listener
     * call for that tap. The default accepts all taps.
     */
    var gestureCallback: (() -> Boolean) = { true }

    override fun dispatchDraw(canvas: Canvas?) {
        // Children are drawn first, so the marker sits above them.
        super.dispatchDraw(canvas)

        val alpha255 = (alpha * 255f).roundToInt()

        outerPaint.alpha = alpha255
        innerPaint.alpha = alpha255

        canvas?.drawCircle(touchX, touchY, outerRadius, outerPaint)
        canvas?.drawCircle(touchX, touchY, innerRadius, innerPaint)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The detector's result is ignored; it only observes events here and never stops them from
        // reaching the children.
        gestureDetector.onTouchEvent(event)

        // Returning true on ACTION_DOWN, even when no child handles it, keeps the rest of the
        // gesture coming to this group, which the detector needs to recognize the tap's up event.
        return super.dispatchTouchEvent(event) || event?.actionMasked == MotionEvent.ACTION_DOWN
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(event: MotionEvent?): Boolean {
            return super.onDown(event)
        }

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            if (gestureCallback.invoke()) {
                touchX = event.x
                touchY = event.y

                focusAnimator.apply {
                    cancel()
                    start()
                }

                focusListener?.onFocusTap(touchX, touchY)
            }

            return super.onSingleTapUp(event)
        }


    })

    fun setFocusListener(listener: FocusListener?) {
        focusListener = listener
    }
    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
