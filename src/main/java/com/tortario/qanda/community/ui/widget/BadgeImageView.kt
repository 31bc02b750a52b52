/*
 * An image view that can paint a filled circle badge near its top-right corner, over its image.
 * The badge's offset, radius and color are read once at construction from the BadgeImageView
 * styleable attributes, with defaults of 7dp, 5dp and red. Setting badgeVisible asks for a redraw,
 * and onDraw paints the circle after the image only while that flag is true.
 */
package com.tortario.qanda.community.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.community.R

class BadgeImageView(context: Context, attrs: AttributeSet?) : androidx.appcompat.widget.AppCompatImageView(context, attrs) {

    private var badgeOffset: Int = 0
    private var badgeRadius: Int = 0
    private var badgeColor: Int = Color.RED
    private val badgePaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
    }

    /**
     * Each assignment calls invalidate, so the badge shows or hides on the next draw pass.
     */
    var badgeVisible: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.BadgeImageView)
            .apply {

                badgeOffset = getDimensionPixelSize(
                    R.styleable.BadgeImageView_badgeOffset,
                    dpToPx(7)
                )

                badgeRadius = getDimensionPixelSize(
                    R.styleable.BadgeImageView_badgeRadius,
                    dpToPx(5)
                )

                badgeColor = getColor(
                    R.styleable.BadgeImageView_badgeColor,
                    Color.RED
                )

            }.also {
                // The typed array is recycled only after all three values have been copied into
                // fields.
                it.recycle()
            }

        badgePaint.color = badgeColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(badgeVisible) {
            // The center sits badgeOffset in from the right edge and badgeOffset down from the
            // top. For example, width 100px with offset 21px gives a center at (79, 21).
            canvas?.drawCircle(
                (width - badgeOffset).toFloat(),
                badgeOffset.toFloat(),
                badgeRadius.toFloat(),
                badgePaint
            )
        }
    }
}
