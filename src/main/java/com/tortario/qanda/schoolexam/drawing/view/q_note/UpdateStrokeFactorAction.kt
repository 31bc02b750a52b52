/*
 * Sets the layer controller's scale, which multiplies stroke widths when the visible strokes are
 * drawn, from the view's shape.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note

class UpdateStrokeFactorAction(
    private val model: QNoteViewModel,
) : () -> Unit {
    override fun invoke() {
        model.layerController.run {
            scale = model.viewInfo.run {
                // In landscape the scale is height over width, so 1080 / 1920 gives 0.5625. In
                // portrait or a square view it is 1.
                if (width > height) {
                    height.toFloat() / width.toFloat()
                } else 1f
            }
        }
    }
}
