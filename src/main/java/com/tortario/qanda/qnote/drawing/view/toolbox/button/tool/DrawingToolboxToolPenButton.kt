/*
 * The pen tool button: a base icon plus a second image tinted with the pen's current color. The
 * second image is shown only while the button is selected.
 */
package com.tortario.qanda.qnote.drawing.view.toolbox.button.tool

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import com.tortario.qanda.qnote.R
import com.tortario.qanda.qnote.drawing.view.toolbox.button.DrawingToolboxSelectableButton

class DrawingToolboxToolPenButton constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DrawingToolboxSelectableButton(context, attrs) {
    private var icon: ImageView
    private var coloredIcon: ImageView

    init {
        val view = View.inflate(context, 2131559317, this)
        icon = view.findViewById<ImageView>(R.id.icon)!!
        coloredIcon = view.findViewById<ImageView>(2131362992)!! // R.id.icon_colored
    }

    /**
     * Tints the colored image even while it is hidden, so a color set while unselected appears as
     * soon as the button is selected.
     */
    fun setColor(@ColorInt color: Int) {
        coloredIcon.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * Deselecting sets the colored image to GONE, leaving only the base icon.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        coloredIcon.isVisible = selected
    }

}
