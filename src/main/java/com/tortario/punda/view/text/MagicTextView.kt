/*
 * Draws its text three times per frame to get an outlined, shadowed look: a plain pass, then a 12
 * dp round-joined stroke with a drop shadow, then a fill pass on top.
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

class MagicTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    override fun onDraw(canvas: Canvas) {
        // Paint style and color persist between frames, so from the second frame on this first
        // pass draws with the fill settings left by the previous frame.
        super.onDraw(canvas)

        // Outline pass with a drop shadow
        paint.apply {
            strokeWidth = dp(12).toFloat()
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
        }
        setTextColor(ContextCompat.getColor(context, R.color.magic_stroke))
        paint.setShadowLayer(dp(6).toFloat(), 0f, 2f, 0x26000000)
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
