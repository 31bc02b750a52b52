/*
 * A text span that draws the community chevron drawable centred vertically in its line, with
 * endMargin pixels of extra space placed before the icon. getSize widens the drawable's base width
 * by endMargin and draw shifts the icon right by the same amount, so the space text leaves for the
 * span and the drawing agree.
 */
package com.tortario.qanda.community.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import androidx.core.content.ContextCompat
import com.tortario.qanda.community.R
import java.lang.ref.WeakReference

class EndMarginImageSpan(private val context: Context, private val endMargin: Int) :
    DynamicDrawableSpan() {

    private val drawableResId: Int = R.drawable.ic_community_chevron

    private var cachedDrawable: WeakReference<Drawable>? = null

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        // The drawable is held only weakly, so it can be collected and is then reloaded through
        // getDrawable on a later draw.
        val b = cachedDrawable?.get() ?: drawable.also {
            cachedDrawable = WeakReference(it)
        }
        canvas.save()

        // Centres the icon between top and bottom. For example, top 0, bottom 40 and icon height
        // 20 give 20 - (20 - 10) = 10, so the icon spans 10 to 30.
        var transY = bottom - b.bounds.bottom
        transY -= ((bottom - top) / 2 - b.bounds.height() / 2)

        canvas.translate(x + endMargin, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }

    override fun getDrawable(): Drawable {
        // Bounds are set to the intrinsic size, which the base getSize reads for the width; if the
        // resource does not resolve, requireNotNull throws.
        return requireNotNull(ContextCompat.getDrawable(context, drawableResId)?.also {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        })
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        return super.getSize(paint, text, start, end, fm) + endMargin
    }
}
