/*
 * Applies a color picked in the palette to one highlighter color button. It then notifies the
 * toolbox listener with the button's index, refreshes the highlighter options and closes the
 * palette.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox

import com.tortario.qanda.schoolexam.drawing.view.toolbox.button.option.color.DrawingToolboxColorOptionButton

internal class HighlighterColorPaletteSelectListener(
    private val button: DrawingToolboxColorOptionButton,
    private val view: DrawingToolboxView,
    private val index: Int
) : (Int) -> Unit {
    override fun invoke(color: Int) {
        button.color = color
        // When no listener is set, the button and options still update.
        view.listener?.onHighlighterColorChanged(color, index)
        view.updateHighlighterOptions()
        view.colorPalettePopup.dismiss()
    }
}
