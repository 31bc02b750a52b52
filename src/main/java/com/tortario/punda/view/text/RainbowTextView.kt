/*
 * Paints its text with a diagonal two-color gradient that spans the view from its top-left to its
 * bottom-right corner.
 */
package com.tortario.punda.view.text

import com.tortario.punda.R
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

class RainbowTextView(cx :Context, attrs:AttributeSet?) : AppCompatTextView(cx, attrs) {
    var shader:Shader? = null
    val shaderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The gradient is rebuilt only when the bounds change, because its endpoints are fixed
        // pixel coordinates read after super.onLayout; with CLAMP, anything past the ends keeps
        // the edge colors.
        if (changed) {
            paint.shader = LinearGradient(
                0f, 0f, width.toFloat(), height.toFloat(),
                ContextCompat.getColor(context, R.color.rainbow_start),
                ContextCompat.getColor(context, R.color.rainbow_end),
                Shader.TileMode.CLAMP
            )
       }
}
}
