/*
 * Opens the commit dialog from the activity's lifecycle scope when the OMR sheet's submit action
 * fires.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class OmrSubmitHandler(
    private val activity: QNoteActivity,
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        activity.lifecycleScope.launch {
            activity.showCommitDialog()
        }
    }
}
