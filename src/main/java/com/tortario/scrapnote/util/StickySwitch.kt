package com.tortario.scrapnote.util

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes

/**
 * A two-sided switch (the card image's original and retouched sides), written from its callers:
 * each side shows an icon, a tap on a side selects it and tells [onSelectedChangeListener]. The
 * knob behind the icons slides to the chosen side.
 */
class StickySwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class Direction { LEFT, RIGHT }

    interface OnSelectedChangeListener {
        fun onSelectedChange(direction: Direction, text: String)
    }

    var onSelectedChangeListener: OnSelectedChangeListener? = null

    private val left = ImageView(context)
    private val right = ImageView(context)

    var direction = Direction.LEFT
        private set

    /** Where the knob stands: 0 under the left side, 1 under the right; each update redraws it. */
    var knobPosition = 0f
        private set

    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    private val knobAnimator = ValueAnimator().apply {
        addUpdateListener {
            knobPosition = it.animatedValue as Float
            invalidate()
        }
    }

    init {
        setWillNotDraw(false)
        orientation = HORIZONTAL
        addView(left, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(right, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        left.setOnClickListener { setDirection(Direction.LEFT) }
        right.setOnClickListener { setDirection(Direction.RIGHT) }
    }

    fun setLeftIcon(@DrawableRes icon: Int) = left.setImageResource(icon)

    fun setRightIcon(@DrawableRes icon: Int) = right.setImageResource(icon)

    /** Selects a side; the listener hears of it as of a tap. */
    fun setDirection(direction: Direction) {
        this.direction = direction
        left.isSelected = direction == Direction.LEFT
        right.isSelected = direction == Direction.RIGHT
        knobAnimator.setFloatValues(knobPosition, if (direction == Direction.LEFT) 0f else 1f)
        knobAnimator.start()
        onSelectedChangeListener?.onSelectedChange(direction, "")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = width / 2f
        canvas.drawRoundRect(knobPosition * half, 0f, knobPosition * half + half, height.toFloat(), height / 2f, height / 2f, knobPaint)
    }
}
