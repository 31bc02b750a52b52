/*
 * Draws a fixed 180 by 160 dp error card in place of an image: a filled background, a centred
 * error icon and a centred message below it. The paints, icon bounds and text layout are all built
 * once in the constructor, so draw only applies the sticker matrix and paints them.
 */
package com.tortario.qanda.schoolexam.drawing.view.sticker.type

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
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.core.graphics.spToPx
import com.tortario.qanda.schoolexam.R

/**
 * Sticker drawn in place of an image, showing an error icon above a message.
 */
class ErrorSticker(val context: Context, pageIndex: Int, path: String) :
    DrawableSticker(dpToPx(180).toInt(), dpToPx(160).toInt(), path, pageIndex) {
    val backgroundPaint: Paint = Paint()
    /**
     * Construction throws if the icon resource cannot be loaded.
     */
    val icon: Drawable = ContextCompat.getDrawable(context, R.drawable.img_icon_error)
        ?: throw IllegalArgumentException("Required value was null.")
    val iconBounds: Rect
    val messageLayout: StaticLayout

    init {
        backgroundPaint.color = ContextCompat.getColor(context, R.color.bgOnSurface)

        val messageStyle = TextPaint()
        messageStyle.color = MaterialColors.getColor(context, R.attr.bodyColor, Color.BLACK)
        messageStyle.textSize = spToPx(10)
        messageStyle.typeface = ResourcesCompat.getFont(context, R.font.kofont)

        // The icon is a 36 dp square. A left edge at 72 dp centres it horizontally, since (180 −
        // 36) / 2 = 72.
        iconBounds = Rect(dpToPx(72).toInt(), dpToPx(50).toInt(), dpToPx(108).toInt(), dpToPx(86).toInt())
        val text = context.getString(R.string.workbook_imageupload_issue)
        // Below API 23, StaticLayout.Builder does not exist, so the deprecated constructor is
        // used. Both paths lay the text out 180 dp wide and centred.
        messageLayout = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            StaticLayout(text, messageStyle, dpToPx(180).toInt(),
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
        } else {
            StaticLayout.Builder.obtain(text, 0, text.length, messageStyle, dpToPx(180).toInt())
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .build()
        }
    }

    /**
     * Ignores the drawable argument and always paints its own content.
     */
    override fun draw(canvas: Canvas, drawable: Drawable?) {
        canvas.save()
        canvas.concat(matrix)

        canvas.drawRect(Rect(0, 0, dpToPx(180).toInt(), dpToPx(160).toInt()), backgroundPaint)
        icon.bounds = iconBounds
        icon.draw(canvas)

        canvas.save()
        // The text starts 94 dp down, 8 dp below the icon's bottom edge at 86 dp. The inner save
        // and restore undo only this shift.
        canvas.translate(0f, dpToPx(94))
        messageLayout.draw(canvas)
        canvas.restore()

        canvas.restore()
    }
}
