/*
 * Draws a fixed-size error card in place of an image that could not be shown: a tinted background,
 * a crash icon and a centered line of text below it. The icon, paint and text layout are built
 * once in the constructor from the context, and draw only replays them under the sticker's matrix.
 */
package com.tortario.qanda.qnote.drawing.view.sticker.type

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.color.MaterialColors

import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.core.graphics.spToPx
import com.tortario.qanda.qnote.R


class ErrorSticker(
    private val context: Context,
    cacheId: Int,
    path: String
) : DrawableSticker(dipIntToPx(180).toInt(), dipIntToPx(160).toInt(), path, cacheId) {
    /**
     * Throws at construction if the icon resource cannot be loaded.
     */
    private val icon = requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_toolkit_crash_image))
    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.black_10)
    }
    /**
     * A 36 dp square whose horizontal center, (72 + 108) / 2 = 90 dp, is the middle of the 180 dp
     * wide card.
     */
    private val iconBounds = Rect(
        dipIntToPx(72).toInt(),
        dipIntToPx(50).toInt(),
        dipIntToPx(108).toInt(),
        dipIntToPx(86).toInt()
    )
    private val textLayout = TextPaint().run {
        color = MaterialColors.getColor(context, R.attr.kmm_label_quartnary, Color.BLACK)
        textSize = 10.spToPx
        typeface = ResourcesCompat.getFont(context, R.font.notoserifkr_regular)
        val text = context.getString(2132019653)
        // StaticLayout.Builder exists only from API 23, so older devices use the constructor; both
        // wrap the text to the full 180 dp card width and center it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StaticLayout(
                text, this, dipIntToPx(180).toInt(), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false
            )
        } else {
            StaticLayout.Builder.obtain(text, 0, text.length, this, dipIntToPx(180).toInt())
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build()
        }
    }

    /**
     * The drawable argument is ignored, because the card is always built from its own icon and
     * text.
     */
    override fun draw(canvas: Canvas, drawable: Drawable?) {
        canvas.apply {
            save()
            concat(this@ErrorSticker.matrix)
            drawRect(Rect(0, 0, dipIntToPx(180).toInt(), dipIntToPx(160).toInt()), backgroundPaint)
            icon.bounds = iconBounds
            icon.draw(this)
            // The inner save lets the translate to the 94 dp text position be undone first, and
            // the outer restore then drops the sticker matrix.
            save()
            translate(0f, dipIntToPx(94))
            textLayout.draw(this)
            restore()
            restore()
        }
    }
}
