/*
 * Saves the drawing data once the view model is initialized; until then it appends an equivalent
 * FetchAction to pendingActions instead of saving.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

import com.tortario.qanda.qnote.DrawingData

class FetchAction(
    private val viewModel: QNoteViewModel,
    private val data: DrawingData,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        if (viewModel.initialized) {
            viewModel.dataManager.saveDrawingData(data)
        } else {
            viewModel.pendingActions.add(FetchAction(viewModel, data, index))
        }
    }
}
