/*
 * Holds settings for drawing a TeX formula: the width and background color are kept as properties,
 * and a renderer and a size callback start null and are assigned later. A sans-serif Graphics2D is
 * created on first use, and the nested Builder supplies default values.
 */
package com.tortario.qanda.baseapp.ui.latex

import android.graphics.Color
import android.graphics.Typeface
import android.util.Size
import androidx.annotation.ColorInt
import com.tortario.qanda.baseapp.util.toPixels
import io.nano.tex.Graphics2D
import io.nano.tex.TeXRender

class LatexGenerator(
    text: String,
    @ColorInt textColor: Int,
    val width: Int,
    textSize: Float,
    val backgroundColor: Int,
) {
    var texRender: TeXRender? = null

    var sizeCallback: ((Size) -> Unit)? = null

    /**
     * The Graphics2D is built only when graphics.value is first read, and its typeface is set once
     * on that instance.
     */
    val graphics: Lazy<Graphics2D> = lazy {
        Graphics2D().apply {
            paint.typeface = Typeface.SANS_SERIF
        }
    }

    companion object

    class Builder {
        var text = ""
        var textColor = Color.WHITE
        /**
         * The default width is 200 passed through toPixels, not a raw pixel count.
         */
        var imageWidth = 200.toPixels
        var textSize = 60f
        var backgroundColor = Color.WHITE
    }
}
