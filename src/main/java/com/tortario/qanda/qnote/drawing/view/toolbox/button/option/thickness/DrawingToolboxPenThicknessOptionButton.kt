/*
 * A thickness choice for the pen that scales only the icon's height to the thickness in dp, so the
 * icon reads as a line. It tints the icon by selection.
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

class DrawingToolboxPenThicknessOptionButton constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    DrawingToolboxSelectableButton(context, attrs) {

    private val thicknessIcon: ImageView

    /**
     * Only height changes and width keeps its layout value. The value is truncated before dpToPx,
     * for example 3.7f gives 3 dp. The initial 2f is never applied to the icon.
     */
    var thickness: Float = 2f
        set(value) {
            field = value
            thicknessIcon.layoutParams = thicknessIcon.layoutParams.apply {
                height = value.toInt().dpToPx()
            }
        }

    init {
        // R.id.iv_drawing_thickness
        thicknessIcon =
            View.inflate(context, 2131559311, this)
                .findViewById<ImageView>(2131363140)!!
    }

    /**
     * The tint follows selection only, in the same way as the other thickness buttons.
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
