/*
 * On a change in the main tool group, selects that tool without forcing; checked is ignored.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox

internal class MainToolSelectListener(private val view: DrawingToolboxView) : (Int, Boolean) -> Unit {
    override fun invoke(index: Int, checked: Boolean) {
        view.selectMainTool(index = index, force = false)
    }
}
