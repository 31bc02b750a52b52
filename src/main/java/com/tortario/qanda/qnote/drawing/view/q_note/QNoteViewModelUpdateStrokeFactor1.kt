package com.tortario.qanda.qnote.drawing.view.q_note

internal fun QNoteViewModel.updateStrokeFactor1() {
    // For landscape, height/width, so 1000x500 gives 0.5. Square or portrait gives 1.
    layerController.penScale = if (viewInfo.width > viewInfo.height) {
        viewInfo.height.toFloat() / viewInfo.width
    } else {
        1f
    }
}
