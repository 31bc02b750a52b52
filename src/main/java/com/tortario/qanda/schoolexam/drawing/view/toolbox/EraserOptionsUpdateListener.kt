/*
 * On any change in the group, refreshes the toolbox's eraser options; the index and checked state
 * are ignored.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox

internal class EraserOptionsUpdateListener(private val view: DrawingToolboxView) : (Int, Boolean) -> Unit {
    override fun invoke(index: Int, checked: Boolean) {
        view.updateEraserOptions()
    }
}
