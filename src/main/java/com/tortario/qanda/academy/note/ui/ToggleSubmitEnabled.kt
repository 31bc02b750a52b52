/*
 * Flips viewModel.submitting. An unset value counts as false, so the first call sets true.
 */
package com.tortario.qanda.academy.note.ui

import com.tortario.qanda.baseapp.util.setLiveDataValue

internal suspend fun AcademyNoteActivity.toggleSubmitEnabled() {
    val enabled = viewModel.submitting.value ?: false
    viewModel.submitting.setLiveDataValue(!enabled)
}
