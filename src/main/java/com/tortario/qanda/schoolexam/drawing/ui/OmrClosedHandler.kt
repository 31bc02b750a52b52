/*
 * Hides the OMR sheet through the view model when the sheet reports that it was closed.
 */
package com.tortario.qanda.schoolexam.drawing.ui

internal class OmrClosedHandler(
    private val activity: QNoteActivity,
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        val viewModel = activity.viewModel
        viewModel.showOmr(false)
    }
}
