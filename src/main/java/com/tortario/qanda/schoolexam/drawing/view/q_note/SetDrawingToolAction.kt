/*
 * Switches to the pen or highlighter tool, which runs toolMode's setter, and then applies the
 * width, colour and straight-line flag to the layer controller before resetting it.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note

class SetDrawingToolAction(
    private val model: QNoteViewModel,
    private val highlight: Boolean,
    private val strokeFactor: Float,
    private val color: Int,
    private val smooth: Boolean,
) : () -> Unit {
    override fun invoke() {
        model.toolMode = if (highlight) {
            ToolMode.HIGH_LIGHT
        } else {
            ToolMode.PEN
        }
        model.layerController.run {
            this.strokeWidth = strokeFactor
            this.strokeColor = color
            // Straight-line mode is on only for a highlighter with smooth set. A pen with smooth
            // set stays freehand.
            isStraightLineMode = highlight && smooth

            reset()
        }
    }
}
