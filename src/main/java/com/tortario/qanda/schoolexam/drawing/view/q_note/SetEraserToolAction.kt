/*
 * Switches to the eraser tool, resets the layer controller, and applies the eraser size and type
 * before refreshing the layers.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note

import com.tortario.qanda.schoolexam.drawing.view.toolbox.DrawingToolConstant

class SetEraserToolAction(
    private val model: QNoteViewModel,
    private val size: Float,
    private val eraserType: DrawingToolConstant.EraserType,
) : () -> Unit {
    override fun invoke() {
        model.toolMode = ToolMode.ERASE
        model.layerController.run {

            reset()
            // The stored eraser size is half the given size, so 20 becomes 10.
            eraserSize = size / 2
            this.eraserType = eraserType

            refreshLayers()
        }
    }
}
