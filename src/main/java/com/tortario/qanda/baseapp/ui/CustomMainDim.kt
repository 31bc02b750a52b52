/*
 * Draws a translucent black overlay with a hole shaped like the search icon, and sorts touches
 * into taps on the icon and touches elsewhere. draw computes the icon's rectangle on every pass
 * with a non-zero mode and stores it in the nullable bounds fields. dispatchTouchEvent reads those
 * fields, so touches are only sorted after such a draw. Touches inside go to the circle listener;
 * others go to the outside listener, which is called at most once per 100 ms. setState updates the
 * placement inputs and schedules a redraw from any thread.
 */
package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.appcompat.content.res.AppCompatResources
import com.tortario.qanda.baseapp.R

/**
 * Dims the whole view except a cut-out around the search circle icon.
 */
class CustomMainDim @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    var index: Int = 0
    /**
     * 0 makes draw stop right after super.draw, so neither the icon nor the dim appears; any other
     * value draws both.
     */
    var mode: Int = 0
    /**
     * true centres the icon within the right quarter of the width; false centres it across the
     * full width.
     */
    var alignedRight: Boolean = false
    /**
     * Time of the last outside-listener call in milliseconds. It starts at 0, so the first outside
     * touch always reaches the listener.
     */
    var previousClickedTime: Long = 0L
    private val dimPaint = Paint()
    /**
     * These stay null until the first draw with a non-zero mode, and until then every touch goes
     * straight to super. Later draws with mode 0 leave the old values in place.
     */
    private var circleLeft: Int? = null
    private var circleTop: Int? = null
    private var circleRight: Int? = null
    private var circleBottom: Int? = null

    private var circleClickListener: ((MotionEvent) -> Unit)? = null
    private var outsideClickListener: ((MotionEvent) -> Unit)? = null

    init {
        setBackgroundColor(Color.TRANSPARENT)
        // Gives the view its own offscreen software layer, so the SRC_OUT rectangle in draw
        // composites against this view's pixels only.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Alpha 150 of 255 gives roughly 59 percent black.
        dimPaint.color = Color.argb(150, 0, 0, 0)
        dimPaint.style = Paint.Style.FILL
    }

    /**
     * Both bounds are exclusive, and a null limit counts as 0. For example, value 5 with limits
     * null and 10 gives true, while a null value gives false.
     */
    fun isWithin(
        value: Float?,
        lowerLimit: Int?,
        upperLimit: Int?
    ): Boolean {
        return if (value != null) {
            value > (lowerLimit ?: 0) && value < (upperLimit ?: 0)
        } else false
    }

    fun setState(alignedRight: Boolean, mode: Int, index: Int) {
        this.mode = mode
        this.alignedRight = alignedRight
        this.index = index

        postInvalidate()
    }

    /**
     * Every event of a gesture is classified on its own, so the 100 ms throttle also applies to
     * move events. Outside touches return true even if super declines, so this view keeps
     * receiving the rest of the gesture.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return if (
            circleLeft != null &&
            circleTop != null &&
            circleRight != null &&
            circleBottom != null &&
            event != null
        ) {
            if (
                isWithin(event.x, circleLeft, circleRight) &&
                isWithin(event.y, circleTop, circleBottom)
            ) {
                circleClickListener?.invoke(event)

                super.dispatchTouchEvent(event)
            } else {
                val now = System.currentTimeMillis()

                // Outside clicks are reported at most once per 100 ms
                if (now - previousClickedTime >= 100) {
                    outsideClickListener?.invoke(event)
                    previousClickedTime = now
                }

                super.dispatchTouchEvent(event)
                true
            }
        } else {
            super.dispatchTouchEvent(event)
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val circle =
            AppCompatResources.getDrawable(context, R.drawable.ic_navi_search)
                ?: return
        val bottomMargin = resources.getDimension(R.dimen.common_dim_160).toInt()
        // The drawable and dimension lookups still happen before this return, but no bounds are
        // computed.
        if (mode == 0) return
        if (alignedRight) {
            // Example: width 1080 and icon width 120 give left 1080 - 135 - 60 = 885 and right
            // 1005, centred at 945 in the last quarter (810 to 1080).
            circleLeft = width - (width / 4) / 2 - circle.intrinsicWidth / 2
            circleTop = height - circle.intrinsicHeight - bottomMargin
            circleRight = width - (width / 4) / 2 + circle.intrinsicWidth / 2
            circleBottom = height - bottomMargin
        } else {
            // Centres the circle horizontally. The circle sits bottomMargin above the view's
            // bottom.
            circleLeft = (width) / 2 - circle.intrinsicWidth / 2
            circleTop = height - circle.intrinsicHeight - bottomMargin
            circleRight = (width) / 2 + circle.intrinsicWidth / 2
            circleBottom = height - bottomMargin
        }

        circle.setBounds(
            circleLeft!!,
            circleTop!!,
            circleRight!!,
            circleBottom!!
        )

        if (canvas == null) return

        // The icon is drawn through dimPaint at alpha 150, marking the pixels the rectangle must
        // leave out.
        canvas.drawBitmap(
            circle.toBitmap(),
            circleLeft!!.toFloat(),
            circleTop!!.toFloat(),
            dimPaint
        )

        // SRC_OUT keeps the rectangle's colour only where the layer is still empty, so the icon's
        // pixels are cleared and everything else is dimmed. The mode remains set on dimPaint for
        // later draws.
        dimPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)

        canvas.drawRect(
            RectF(0F, 0F, width.toFloat(), height.toFloat()),
            dimPaint
        )
    }

    /**
     * Replaces any earlier callback; only one listener is held.
     */
    fun setOnCircleClickListener(callback: (MotionEvent) -> Unit) {
        circleClickListener = callback
    }

    fun setOnOutsideClickListener(callback: (MotionEvent) -> Unit) {
        outsideClickListener = callback
    }
}
