/*
 * A thickness choice for the eraser that resizes a square icon to the thickness in dp and tints it
 * dark gray when selected or light gray otherwise.
 */
package com.tortario.qanda.qnote.drawing.view.toolbox.button.option.thickness

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.toColorInt
import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.qnote.drawing.view.toolbox.button.DrawingToolboxSelectableButton

class DrawingToolboxEraserThicknessOptionButton constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    DrawingToolboxSelectableButton(context, attrs) {

    private val thicknessIcon: ImageView

    /**
     * The setter truncates to whole dp before calling dpToPx, so 2.9f and 2f give the same size.
     * Reassigning layoutParams makes the view lay out again. The initial 2f does not run the
     * setter, so the icon keeps its layout size until thickness is assigned.
     */
    var thickness: Float = 2f
        set(value) {
            field = value
            thicknessIcon.layoutParams = thicknessIcon.layoutParams.apply {
                height = value.toInt().dpToPx()
                width = value.toInt().dpToPx()
            }
        }

    init {
        // R.id.iv_drawing_thickness
        thicknessIcon = View.inflate(context, 2131559310, this)
            .findViewById<ImageView>(2131363140)!!
    }

    /**
     * The tint depends only on selection; enabled state has no effect on it.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            thicknessIcon.imageTintList = ColorStateList.valueOf("#333333".toColorInt())
        } else {
            thicknessIcon.imageTintList = ColorStateList.valueOf("#BCBCBC".toColorInt())
        }
    }

}
