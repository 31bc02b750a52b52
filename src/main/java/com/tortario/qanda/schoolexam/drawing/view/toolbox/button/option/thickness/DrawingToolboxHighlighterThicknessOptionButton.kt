/*
 * Highlighter thickness choice: a square preview image sized from thickness, tinted dark when
 * selected and light grey otherwise.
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

class DrawingToolboxHighlighterThicknessOptionButton(context: Context, attrs: AttributeSet?) :
    DrawingToolboxSelectableButton(context, attrs) {
    /**
     * Both sides use thickness truncated to Int before toPx, so 3.9F and 3F give the same size;
     * the default 2F skips this setter and changes nothing.
     */
    var thickness: Float = 2F
        set(value) {
            field = value

            val layoutParams = thicknessImage.layoutParams
            layoutParams.height = field.toInt().toPx
            layoutParams.width = field.toInt().toPx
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

        // No tint is applied until setSelected is first called, so the layout's own tint shows
        // before that.
        if (selected) {
            thicknessImage.imageTintList = ColorStateList.valueOf(Color.parseColor("#333333"))
        } else {
            thicknessImage.imageTintList = ColorStateList.valueOf(Color.parseColor("#BCBCBC"))
        }
    }
}
