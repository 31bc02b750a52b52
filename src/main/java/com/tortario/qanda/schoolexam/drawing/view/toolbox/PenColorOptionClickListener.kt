/*
 * Opens the shared color palette popup under a tapped pen color button. The palette starts at that
 * button's color and offers the pen's default color. A pick goes to PenColorPaletteSelectListener,
 * which updates the button and notifies the toolbox listener with the button's index.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox

import android.view.Gravity
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.schoolexam.drawing.view.toolbox.DrawingToolboxView.MainTool.Colored
import com.tortario.qanda.schoolexam.drawing.view.toolbox.button.option.color.DrawingToolboxColorOptionButton

internal class PenColorOptionClickListener(private val view: DrawingToolboxView) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val button = view.penColorGroup.buttonAt(index)
        // The cast throws if the button at this index is not a color option button.
        val button2 = button as DrawingToolboxColorOptionButton
        view.showColorPalette(
            popup = view.colorPalettePopup,
            initColor = button2.color,
            defaultColor = Colored.Pen.tool.defaultColor,
            onColorSelected = PenColorPaletteSelectListener(button2, view, index)
        )
        // PopupWindow ignores a show request while it is already showing, so dismissing first lets
        // it reopen under the new anchor.
        view.colorPalettePopup.dismiss()
        // Anchored to the group's child at index, placed 139 dp to the left with no vertical
        // offset.
        view.colorPalettePopup.showAsDropDown(
            view.penColorGroup.getChildAt(index),
            (-139).dpToPx,
            0.dpToPx,
            Gravity.CENTER
        )
    }
}
