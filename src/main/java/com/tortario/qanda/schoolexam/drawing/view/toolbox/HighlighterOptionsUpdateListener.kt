package com.tortario.qanda.schoolexam.drawing.view.toolbox

import com.tortario.qanda.schoolexam.drawing.view.toolbox.DrawingToolboxView.MainTool.Colored

internal class HighlighterOptionsUpdateListener(private val view: DrawingToolboxView) : (Int, Boolean) -> Unit {
    override fun invoke(index: Int, checked: Boolean) {
        // The refresh happens only while the highlighter is the selected tool, as for the pen.
        if (view.selectedTool == Colored.Highlighter.tool) {
            view.updateHighlighterOptions()
        }
    }
}
