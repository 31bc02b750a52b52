package com.tortario.punda.view.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import dimension.dp
import res.Colors
import s3.b_2

class SmallMagicTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Outline pass with a drop shadow
        paint.apply {
            // The stroke is centred on the glyph edge, so 6dp leaves about 3dp of outline outside
            // the fill.
            strokeWidth = dp(6).toFloat()
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
        }
        setTextColor(b_2.d(context, Colors.magic_stroke))
        // Same 6dp blur as the outline pass, but shifted 3px down.
        paint.setShadowLayer(dp(6).toFloat(), 0f, 3f, 0x26000000)
        super.onDraw(canvas)

        // Fill pass drawn over the outline
        paint.apply {
            // Cleared so the fill pass draws without its own shadow.
            clearShadowLayer()
            style = Paint.Style.FILL
        }
        setTextColor(b_2.d(context, Colors.magic_fill))
        super.onDraw(canvas)
    }
}
