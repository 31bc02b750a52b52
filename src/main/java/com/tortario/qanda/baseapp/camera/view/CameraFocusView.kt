/*
 * Shows a white ring and dot at each tap point that fade out over 400ms, and reports the tap
 * position to a listener. A GestureDetector claims every press in onDown so it receives the whole
 * gesture. onSingleTapUp stores the point, restarts the fade animator and calls the listener. Each
 * animation frame updates animatedFraction and invalidates, and onDraw turns that fraction into
 * the paints' alpha.
 */
package com.tortario.qanda.baseapp.camera.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import kotlin.math.roundToInt

class CameraFocusView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    View(context, attrs) {

    /**
     * Runs from 1 to 0, so the indicator starts fully opaque and fades out. The accelerating
     * interpolator keeps it bright early and fades it faster near the end.
     */
    private val animator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 400L
        interpolator = AccelerateInterpolator()

        addUpdateListener {
            this@CameraFocusView.animatedFraction = it.animatedValue as Float
            invalidate()
        }
    }
    /**
     * Starts at 0, so nothing is visible before the first tap. A value of 0.5 maps to alpha 128.
     */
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

    private val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(event: MotionEvent): Boolean {
                // Claiming the press lets the detector see the rest of the gesture and recognize a
                // tap.
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                focusX = e.x
                focusY = e.y
                // Cancelling first restarts the fade from full opacity when taps come quickly.
                animator.cancel()
                animator.start()

                // The coordinates passed on are relative to this view.
                focusListener?.onFocus(focusX, focusY)

                return true
            }
        })
    private var focusListener: FocusListener? = null

    fun interface FocusListener {
        fun onFocus(x: Float, y: Float)
    }

    override fun onDraw(canvas: Canvas) {
        ringPaint.alpha = (animatedFraction * 255).roundToInt()
        dotPaint.alpha = (animatedFraction * 255).roundToInt()
        canvas.drawCircle(focusX, focusY, outerRadius, ringPaint)
        canvas.drawCircle(focusX, focusY, innerRadius, dotPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }

        return super.onTouchEvent(event)
    }

    fun setFocusListener(listener: FocusListener?) {
        focusListener = listener
    }
}
