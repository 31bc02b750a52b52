/*
 * Routes clicks in the extra-tools group to the toolbox view by button position.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox

internal class ExtraToolsListener(private val view: DrawingToolboxView) : (Int, Boolean) -> Unit {
    override fun invoke(index: Int, checked: Boolean) {
        // Index 0 resets and index 1 forwards its checked state; any other index does nothing.
        when (index) {
            0 -> view.onExtraToolReset()
            1 -> view.onExtraToolToggled(checked)
        }
    }
}
