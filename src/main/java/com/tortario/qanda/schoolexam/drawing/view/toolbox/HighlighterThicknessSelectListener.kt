/*
 * When a highlighter thickness is chosen, reports it to the toolbox listener and refreshes the
 * highlighter options.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox

import com.tortario.qanda.schoolexam.drawing.view.toolbox.DrawingToolboxView.MainTool.Colored
import com.tortario.qanda.schoolexam.drawing.view.toolbox.button.option.thickness.DrawingToolboxHighlighterThicknessOptionButton

internal class HighlighterThicknessSelectListener(private val view: DrawingToolboxView) : (Int, Boolean) -> Unit {
    override fun invoke(index: Int, checked: Boolean) {
        // Reads the button at the reported index, not the group's selected button as the pen
        // version does.
        val button = view.highlighterThicknessGroup.buttonAt(index)
        val thickness = (button as DrawingToolboxHighlighterThicknessOptionButton).thickness
        // The listener is told of the change even when another tool is active.
        view.listener?.onHighlighterThicknessChanged(thickness)
        // The options refresh only while the highlighter is the selected tool.
        if (view.selectedTool == Colored.Highlighter.tool) {
            view.updateHighlighterOptions()
        }
    }
}
