package com.tortario.qanda.qnote.drawing.view.q_note

import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolConstant

internal fun QNoteViewModel.setEraserTool1(eraserSize: Float, eraserType: DrawingToolConstant.EraserType) {
    setToolMode(ToolMode.ERASE)
    layerController.run {
        reset()
        // Width is half the given size, so 20 gives 10.
        this.eraserWidth = eraserSize / 2
        this.eraserType = eraserType
        // Redraws every layer once the eraser settings change.
        updateAllLayers()
    }
}
