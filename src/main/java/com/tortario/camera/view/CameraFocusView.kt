/*
 * Draws a fading tap-to-focus marker over a camera preview and reports each single tap to a
 * listener. A GestureDetector recognizes taps from onTouchEvent. Each tap stores the touch point,
 * restarts a 400 ms animator that drives the alpha field from 1 to 0, and notifies the listener.
 * Every animation frame invalidates the view, and onDraw paints an outlined ring and a small
 * filled dot at the stored point with that alpha. Because alpha starts at 0, nothing is visible
 * before the first tap.
 */
package com.tortario.camera.view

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

class CameraFocusView(
    context: Context,
    attrs: AttributeSet
) : View (context, attrs) {

    interface FocusListener {
        fun onFocusTap(touchX: Float, touchY: Float)
    }

    /**
     * Restarted on every tap; each frame copies the animated value into alpha and forces a redraw.
     * The accelerating curve makes the fade quicken toward the end of the 400 ms.
     */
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

    override fun onDraw(canvas: Canvas) {
        // Maps the 0..1 fade onto a paint alpha of 0..255; for example, 0.5 gives 127.5, which
        // rounds to 128.
        val alpha255 = (alpha * 255f).roundToInt()

        outerPaint.alpha = alpha255
        innerPaint.alpha = alpha255

        canvas.drawCircle(touchX, touchY, outerRadius, outerPaint)
        canvas.drawCircle(touchX, touchY, innerRadius, innerPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector's result wins; super's handling only runs when the detector reports the
        // event as unhandled.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming ACTION_DOWN makes onTouchEvent return true, so the view keeps receiving the
        // rest of the gesture and the detector sees the up event that completes a tap.
        override fun onDown(e: MotionEvent?): Boolean {
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            with(e) {
                touchX = x
                touchY = y
            }

            focusAnimator.apply {
                // Cancelling first lets a quick second tap restart the fade from full opacity at
                // the new point.
                cancel()
                start()
            }

            focusListener?.onFocusTap(touchX, touchY)
            return true
        }
    })

    fun setFocusListener(listener: FocusListener?) {
        focusListener = listener
    }
    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
