/*
 * When a pen thickness is chosen, reports it to the toolbox listener and refreshes the pen
 * options.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox

import com.tortario.qanda.schoolexam.drawing.view.toolbox.DrawingToolboxView.MainTool.Colored
import com.tortario.qanda.schoolexam.drawing.view.toolbox.button.option.thickness.DrawingToolboxPenThicknessOptionButton

internal class PenThicknessSelectListener(private val view: DrawingToolboxView) : (Int, Boolean) -> Unit {
    override fun invoke(index: Int, checked: Boolean) {
        // Reads the group's selected button; index is not used.
        val button = view.penThicknessGroup.selectedButton()
        val thickness = (button as DrawingToolboxPenThicknessOptionButton).thickness
        // The listener is told of the change even when another tool is active.
        view.listener?.onPenThicknessChanged(thickness)
        if (view.selectedTool == Colored.Pen.tool) {
            view.updatePenOptions()
        }
    }
}
