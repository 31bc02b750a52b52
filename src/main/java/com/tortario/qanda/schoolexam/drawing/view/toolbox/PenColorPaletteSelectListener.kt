/*
 * Applies a palette color to one pen color button. It then notifies the toolbox listener with the
 * button's index, refreshes the pen options and closes the palette.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox

import com.tortario.qanda.schoolexam.drawing.view.toolbox.button.option.color.DrawingToolboxColorOptionButton

internal class PenColorPaletteSelectListener(
    private val button: DrawingToolboxColorOptionButton,
    private val view: DrawingToolboxView,
    private val index: Int
) : (Int) -> Unit {
    override fun invoke(color: Int) {
        button.color = color
        // When no listener is set, the button and options still update.
        view.listener?.onPenColorChanged(color, index)
        view.updatePenOptions()
        view.colorPalettePopup.dismiss()
    }
}
