/*
 * Eraser thickness choice showing a square image whose side grows with thickness, tinted darker
 * when selected and lighter otherwise.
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

class DrawingToolboxEraserThicknessOptionButton(context: Context, attrs: AttributeSet?) :
    DrawingToolboxSelectableButton(context, attrs) {
    /**
     * Fractions are truncated before toPx: 6.7F becomes 6, so width and height both get toPx of 6.
     * The initializer bypasses this setter, so the layout's own size holds until thickness is set.
     */
    var thickness: Float = 2F
        set(value) {
            field = value

            val layoutParams = thicknessImage.layoutParams
            layoutParams.height = field.toInt().toPx
            layoutParams.width = field.toInt().toPx
            // Reassigning layoutParams makes the view lay out again with the new size.
            thicknessImage.layoutParams = layoutParams
        }

    private val thicknessImage: ImageView

    init {
        val inflatedView = inflate(context, R.layout.view_drawing_toolbox_eraser_thickness, this)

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
