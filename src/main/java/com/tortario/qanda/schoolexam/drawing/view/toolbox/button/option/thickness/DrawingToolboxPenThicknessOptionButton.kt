/*
 * Pen thickness choice: only the preview image's height follows thickness, while its width stays
 * as the inflated layout sets it. Selection switches the tint between dark and light grey.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox.button.option.thickness

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import com.tortario.qanda.baseapp.util.toPx
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.drawing.view.toolbox.button.DrawingToolboxSelectableButton

class DrawingToolboxPenThicknessOptionButton(context: Context, attrs: AttributeSet?) :
    DrawingToolboxSelectableButton(context, attrs) {
    /**
     * Thickness is truncated to Int before toPx, so 1.5F yields toPx of 1; the 2F default bypasses
     * this setter.
     */
    var thickness: Float = 2F
        set(value) {
            field = value

            val layoutParams = thicknessImage.layoutParams
            layoutParams.height = field.toInt().toPx
            // Assigning layoutParams back triggers a new layout with the changed height.
            thicknessImage.layoutParams = layoutParams
        }

    private val thicknessImage: ImageView

    init {
        val inflatedView =
            inflate(context, R.layout.view_drawing_toolbox_highlighter_thickness, this)

        thicknessImage = inflatedView.findViewById(R.id.iv_drawing_thickness)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        if (selected) {
            thicknessImage.imageTintList = ColorStateList.valueOf(Color.parseColor("#333333"))
        } else {
            thicknessImage.imageTintList = ColorStateList.valueOf(Color.parseColor("#BCBCBC"))
        }
    }
}
