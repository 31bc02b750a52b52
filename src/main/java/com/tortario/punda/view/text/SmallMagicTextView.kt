/*
 * Uses the same three-pass outline-and-fill text drawing as MagicTextView, but with a 6 dp stroke
 * and a shadow offset 3 px down instead of 2.
 */
package com.tortario.punda.view.text

import com.tortario.punda.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tortario.qanda.baseapp.util.dpToPx as dp
import androidx.core.content.ContextCompat

class SmallMagicTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Outline pass with a drop shadow
        paint.apply {
            strokeWidth = dp(6).toFloat()
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
        }
        setTextColor(ContextCompat.getColor(context, R.color.magic_stroke))
        // The shadow blur radius is 6 dp, and it must be cleared before the fill pass or the fill
        // would cast a second shadow.
        paint.setShadowLayer(dp(6).toFloat(), 0f, 3f, 0x26000000)
        super.onDraw(canvas)

        // Fill pass drawn over the outline
        paint.apply {
            clearShadowLayer()
            style = Paint.Style.FILL
        }
        setTextColor(ContextCompat.getColor(context, R.color.magic_fill))
        super.onDraw(canvas)
    }
}
