/*
 * Pen tool button with a plain icon and a colored overlay: setColor tints the overlay, and
 * setSelected shows it when selected and hides it otherwise, so the pen color appears on the
 * chosen tool.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox.button.tool

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.drawing.view.toolbox.button.DrawingToolboxSelectableButton

class DrawingToolboxToolPenButton(context: Context, attrs: AttributeSet?) :
    DrawingToolboxSelectableButton(context, attrs) {
    private var iconView: ImageView
    private var coloredIconView: ImageView

    init {
        val inflatedView = inflate(context, R.layout.view_drawing_toolbox_tool_pen_button, this)

        iconView = inflatedView.findViewById(R.id.icon)
        coloredIconView = inflatedView.findViewById(R.id.icon_colored)
    }

    /**
     * The tint is kept even while the overlay is hidden, so it shows again on the next selection.
     */
    fun setColor(color: Int) {
        coloredIconView.imageTintList = ColorStateList.valueOf(color)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        if (selected) {
            coloredIconView.visibility = VISIBLE
        } else {
            coloredIconView.visibility = GONE
        }
    }
}
