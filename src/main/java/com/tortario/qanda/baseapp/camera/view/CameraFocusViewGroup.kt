/*
 * Wraps child views and draws the same fading tap indicator on top of them, reporting taps to a
 * listener when gestureCallback allows. dispatchTouchEvent feeds every event to a GestureDetector
 * before normal dispatch, so taps are seen even when a child handles them. A tap that passes
 * gestureCallback stores the point, restarts the 400ms fade and calls the listener. dispatchDraw
 * paints the indicator after the children, using the current animation fraction.
 */
package com.tortario.qanda.baseapp.camera.view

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

class CameraFocusViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private val animator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 400L
        interpolator = AccelerateInterpolator()

        addUpdateListener {
            this@CameraFocusViewGroup.animatedFraction = it.animatedValue as Float
            invalidate()
        }
    }
    private var animatedFraction = 0f

    private val outerRadius =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, resources.displayMetrics)
    private val innerRadius =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources.displayMetrics)
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources.displayMetrics)
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    private var focusX = 0f
    private var focusY = 0f

    /**
     * Checked on each tap. Returning false skips both the indicator and the listener. The default
     * allows every tap.
     */
    var gestureCallback: () -> Boolean = { true }

    private val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(event: MotionEvent): Boolean {
                return super.onDown(event)
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (gestureCallback.invoke()) {
                    focusX = e.x
                    focusY = e.y
                    // Cancel then start restarts the fade from full opacity on repeated taps.
                    animator.cancel()
                    animator.start()

                    focusListener?.onFocus(focusX, focusY)
                }

                // Returning the default result leaves the tap unclaimed. The detector is fed in
                // dispatchTouchEvent whatever this returns.
                return super.onSingleTapUp(e)
            }
        })
    private var focusListener: FocusListener? = null

    fun interface FocusListener {
        fun onFocus(x: Float, y: Float)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children draw first so the ring and dot appear above them.
        super.dispatchDraw(canvas)
        ringPaint.alpha = (animatedFraction * 255).roundToInt()
        dotPaint.alpha = (animatedFraction * 255).roundToInt()
        canvas.drawCircle(focusX, focusY, outerRadius, ringPaint)
        canvas.drawCircle(focusX, focusY, innerRadius, dotPaint)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Returning true for ACTION_DOWN, even when no child consumes it, keeps the rest of the
        // gesture coming to this group. The detector needs those later events to recognize a tap.
        return super.dispatchTouchEvent(event) || event.actionMasked == MotionEvent.ACTION_DOWN
    }

    fun setFocusListener(listener: FocusListener?) {
        focusListener = listener
    }
}
