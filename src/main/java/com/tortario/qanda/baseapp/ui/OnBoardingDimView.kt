package com.tortario.qanda.baseapp.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import kotlin.math.hypot
import kotlin.math.max

/**
 * The tutorial dim laid over the main screen: it darkens everything except a circle around the
 * bottom navigation item [highlightItemId] of [naviView]. A tap inside the circle calls the circle
 * listener, a tap anywhere else the outside listener; the dim takes every touch.
 */
class OnBoardingDimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var naviView: View? = null
        set(value) {
            field = value
            invalidate()
        }

    var highlightItemId: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private var onCircleClick: (() -> Unit)? = null
    private var onOutsideClick: (() -> Unit)? = null

    private val dimPaint = Paint().apply { color = Color.argb(0xB3, 0, 0, 0) }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val itemRect = Rect()
    private val ownLocation = IntArray(2)
    private val itemLocation = IntArray(2)

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setOnCircleClickListener(listener: () -> Unit) {
        onCircleClick = listener
    }

    fun setOnOutsideClickListener(listener: () -> Unit) {
        onOutsideClick = listener
    }

    /** The highlighted circle in this view's coordinates, or null while the item is not laid out. */
    private fun circle(): Triple<Float, Float, Float>? {
        val item = naviView?.takeIf { highlightItemId != 0 }?.findViewById<View>(highlightItemId) ?: return null
        if (item.width == 0 || item.height == 0) return null
        getLocationInWindow(ownLocation)
        item.getLocationInWindow(itemLocation)
        itemRect.set(0, 0, item.width, item.height)
        itemRect.offset(itemLocation[0] - ownLocation[0], itemLocation[1] - ownLocation[1])
        return Triple(itemRect.exactCenterX(), itemRect.exactCenterY(), max(item.width, item.height) / 2f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        circle()?.let { (x, y, r) -> canvas.drawCircle(x, y, r, clearPaint) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val c = circle()
            if (c != null && hypot(event.x - c.first, event.y - c.second) <= c.third) {
                onCircleClick?.invoke()
            } else {
                onOutsideClick?.invoke()
            }
        }
        return true
    }
}
