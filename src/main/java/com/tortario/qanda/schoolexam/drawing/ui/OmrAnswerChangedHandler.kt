/*
 * Forwards each changed objective answer from the OMR sheet to the activity's view model, which
 * saves it on the IO dispatcher.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import androidx.lifecycle.viewModelScope
import com.tortario.qanda.schoolexam.omr.list.OmrObjectiveAnswerListItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OmrAnswerChangedHandler(
    private val activity: QNoteActivity,
) : (OmrObjectiveAnswerListItemModel) -> Unit {
    override fun invoke(listItemModel: OmrObjectiveAnswerListItemModel) {
        val viewModel = activity.viewModel
        // This is launched in the view model's scope, so the update runs off the main thread, the
        // caller returns at once, and the update is cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.updateOmrAnswer(listItemModel)
        }
    }
}
