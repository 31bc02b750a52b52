/*
 * Opens the shared color palette popup under a tapped highlighter color button. The palette starts
 * at that button's color and offers the highlighter's default color. A pick is handled by
 * HighlighterColorPaletteSelectListener for the same button and index.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox

import android.view.Gravity
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.schoolexam.drawing.view.toolbox.button.option.color.DrawingToolboxColorOptionButton

internal class HighlighterColorOptionClickListener(private val view: DrawingToolboxView) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val button = view.highlighterColorGroup.buttonAt(index)
        // The cast throws if the button at this index is not a color option button.
        val button2 = button as DrawingToolboxColorOptionButton
        view.showColorPalette(
            popup = view.colorPalettePopup,
            initColor = button2.color,
            defaultColor = DrawingToolboxView.MainTool.Colored.Highlighter.tool.defaultColor,
            onColorSelected = HighlighterColorPaletteSelectListener(button2, view, index)
        )
        // PopupWindow ignores a show request while it is already showing, so dismissing first lets
        // it reopen under this button.
        view.colorPalettePopup.dismiss()
        // Placed 139 dp to the left of the anchor, with no vertical offset.
        view.colorPalettePopup.showAsDropDown(button, (-139).dpToPx, 0.dpToPx, Gravity.CENTER)
    }
}
