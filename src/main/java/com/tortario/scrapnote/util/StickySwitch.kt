package com.tortario.scrapnote.util

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes

/**
 * A two-sided switch (the card image's original and retouched sides), written from its callers:
 * each side shows an icon, a tap on a side selects it and tells [onSelectedChangeListener].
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

    init {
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
        onSelectedChangeListener?.onSelectedChange(direction, "")
    }
}
