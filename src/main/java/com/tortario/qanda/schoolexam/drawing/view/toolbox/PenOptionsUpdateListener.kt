/*
 * Refreshes the pen options when a pen option group changes, but only while the pen is the
 * selected tool.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox

import com.tortario.qanda.schoolexam.drawing.view.toolbox.DrawingToolboxView.MainTool.Colored

internal class PenOptionsUpdateListener(private val view: DrawingToolboxView) : (Int, Boolean) -> Unit {
    override fun invoke(index: Int, checked: Boolean) {
        // Compares against the pen's tool instance, so any other selected tool skips the refresh.
        if (view.selectedTool == Colored.Pen.tool) {
            view.updatePenOptions()
        }
    }
}
