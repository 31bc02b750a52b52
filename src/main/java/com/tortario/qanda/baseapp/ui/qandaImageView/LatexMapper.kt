/*
 * Renders LaTeX text into a bitmap during Coil's mapping step. It copies the request builder's
 * settings into a LatexGenerator, parses the text and draws the result onto a new bitmap, then
 * returns it as a LatexBitmap for LatexFetcher.
 */
package com.tortario.qanda.baseapp.ui.qandaImageView

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Size
import com.tortario.qanda.baseapp.ui.latex.LatexGenerator
import io.nano.tex.LaTeX
import timber.log.Timber
import coil.map.Mapper
import coil.request.Options

class LatexMapper : Mapper<Latex, LatexBitmap> {
    override fun map(data: Latex, options: Options): LatexBitmap {
        val builder = data.latexGeneratorBuilder
        val latex = builder.text
        val generator = LatexGenerator(
            latex,
            builder.textColor,
            builder.imageWidth,
            builder.textSize,
            builder.backgroundColor
        )
        generator.sizeCallback = null
        // With null or empty text, or a parse exception that is only logged, texRender stays null
        // and a blank bitmap is still returned.
        if (!latex.isNullOrEmpty()) {
            try {
                generator.texRender = LaTeX.instance().parse(
                    latex,
                    builder.imageWidth,
                    builder.textSize,
                    10.0f,
                    builder.textColor
                )
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        // A background of 0 (transparent) needs an alpha channel, so it gets ARGB_8888; any other
        // color uses RGB_565. The height is at least 1 because a bitmap cannot be zero high: a
        // failed parse gives a 1-pixel-high bitmap.
        val bitmap = if (generator.backgroundColor == 0)
            Bitmap.createBitmap(
                generator.width,
                (generator.texRender?.height ?: 0).coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            )
        else
            Bitmap.createBitmap(
                generator.width,
                (generator.texRender?.height ?: 0).coerceAtLeast(1),
                Bitmap.Config.RGB_565
            )
        val graphics2d = generator.graphics.value

        val canvas = Canvas(bitmap)
        // The background is filled first and the canvas is handed to the graphics adapter before
        // draw, so the formula paints over the fill.
        canvas.drawColor(generator.backgroundColor)
        graphics2d.setCanvas(canvas)
        generator.texRender?.draw(graphics2d, 0, 0)

        generator.texRender?.let {
            generator.sizeCallback?.invoke(Size(it.width, it.height))
        }

        return LatexBitmap(latex, bitmap)
    }
}
