/*
 * Runs updateSubmission in viewModelScope, so it is cancelled when the view model is cleared.
 */
package com.tortario.qanda.academy.note.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun AcademyNoteViewModel.runUpdateSubmission(complete: Boolean) {
    viewModelScope.launch {
        updateSubmission(complete)
    }
}
