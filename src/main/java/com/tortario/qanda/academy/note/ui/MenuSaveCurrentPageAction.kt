/*
 * Menu action that saves the current page's notes in the background, raising the view model's
 * saving flag first.
 */
package com.tortario.qanda.academy.note.ui

import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine

class MenuSaveCurrentPageAction(private val activity: AcademyNoteActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        // The flag is set before the coroutine starts, and invoke returns without waiting for the
        // save.
        activity.viewModel.savingLiveData.value = true
        launchCoroutine(activity.viewModel.viewModelScope, block = CurrentPageNotesBlock(activity.viewModel))
    }
}
