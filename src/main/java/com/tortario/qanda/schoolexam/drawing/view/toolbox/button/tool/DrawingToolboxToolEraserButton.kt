/*
 * Eraser tool button whose icon mirrors the chosen eraser type: assigning type loads that type's
 * icon resource into the image view.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox.button.tool

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.drawing.view.toolbox.DrawingToolConstant
import com.tortario.qanda.schoolexam.drawing.view.toolbox.button.DrawingToolboxSelectableButton

class DrawingToolboxToolEraserButton(context: Context, attrs: AttributeSet?) :
    DrawingToolboxSelectableButton(context, attrs) {

    /**
     * The default from getDefaultEraserType is stored without this setter, so its icon is not
     * loaded until type is assigned after init.
     */
    var type: DrawingToolConstant.EraserType =
        DrawingToolConstant.getDefaultEraserType()
        set(value) {
            icon.setImageResource(value.icon)
            field = value
        }

    var icon: ImageView

    init {
        val inflatedView = inflate(context, R.layout.view_drawing_toolbox_tool_eraser_button, this)

        icon = inflatedView.findViewById(R.id.icon)
    }
}
