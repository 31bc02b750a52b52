package com.tortario.qanda.schoolexam.drawing.view.toolbox

internal class HighlighterOptionsUpdateListener(private val view: DrawingToolboxView) : (Int, Boolean) -> Unit {
    override fun invoke(index: Int, checked: Boolean) {
        // The refresh runs whichever tool is selected, unlike the pen variant.
        view.updateHighlighterOptions()
    }
}
