/*
 * Image view that can paint a filled circular badge near its top-right corner, drawn over the
 * normal image. The badge offset, radius and colour are read from XML attributes once, at
 * construction. Toggling badgeVisible forces a redraw, so the badge appears or disappears at once.
 */
package com.tortario.community.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import resources.R
import util.DpUtils

class BadgeImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * Setting this invalidates the view, so onDraw runs again with the new state.
     */
    var badgeVisible = false
        set(value) {
            field = value
            invalidate()
        }

    private var badgeRadius = 0
    private var badgeOffset = 0
    private var badgeColor = Color.RED
    private val badgePaint = Paint().apply { flags = Paint.ANTI_ALIAS_FLAG }

    init {
        initAttributes(context, attrs)
    }

    fun initAttributes(context: Context, attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.BadgeImageView
        )

        with(attributes) {
            badgeOffset = getDimensionPixelSize(R.styleable.BadgeImageView_badgeOffset, DpUtils.dp(7))
            badgeRadius = getDimensionPixelSize(R.styleable.BadgeImageView_badgeRadius, DpUtils.dp(5))
            badgeColor = getColor(R.styleable.BadgeImageView_badgeColor, Color.RED)
            recycle()
        }

        badgePaint.color = badgeColor
    }

    /**
     * The badge centre sits badgeOffset pixels in from the right and top edges. For example, a
     * 100px-wide view with a 14px offset draws the circle at (86, 14).
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (badgeVisible) {
            canvas?.drawCircle(
                    (width - badgeOffset).toFloat(),
                    badgeOffset.toFloat(),
                    badgeRadius.toFloat(),
                    badgePaint
            )
        }
    }

}
