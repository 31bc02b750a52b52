/*
 * On a long press, selects the main tool at that index with force set to true.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox

internal class MainToolLongPressListener(private val view: DrawingToolboxView) : (Int) -> Unit {
    override fun invoke(index: Int) {
        view.selectMainTool(index = index, force = true)
    }
}
