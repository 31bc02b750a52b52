/*
 * The eraser tool button, whose icon follows the eraser type it is given.
 */
package com.tortario.qanda.qnote.drawing.view.toolbox.button.tool

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.tortario.qanda.qnote.R
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolConstant
import com.tortario.qanda.qnote.drawing.view.toolbox.button.DrawingToolboxSelectableButton

class DrawingToolboxToolEraserButton constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DrawingToolboxSelectableButton(context, attrs) {
    var icon: ImageView
    /**
     * The setter loads value.icon into the image before storing the type. The default type does
     * not run the setter, so the layout's drawable shows until type is assigned.
     */
    var type: DrawingToolConstant.EraserType = DrawingToolConstant.defaultEraserType
        set(value) {
            icon.setImageResource(value.icon)
            field = value
        }

    init {
        icon = View.inflate(context, 2131559313, this).findViewById<ImageView>(R.id.icon)!!
    }

}
