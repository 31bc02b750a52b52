package com.tortario.qanda.qnote.drawing.view.q_note

internal fun QNoteViewModel.setDrawingTool1(
    isHighlighter: Boolean, strokeWidth: Float, penColor: Int, straightLineEnabled: Boolean
) {
    // Pen and highlighter share width, color and straight-line settings. Only the mode differs.
    setToolMode(if (isHighlighter) ToolMode.HIGH_LIGHT else ToolMode.PEN)
    layerController.run {
        this.penWidth = strokeWidth
        this.penColor = penColor
        this.straightLineEnabled = straightLineEnabled
        // Runs after the new settings are assigned.
        reset()
    }
}
