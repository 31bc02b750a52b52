/*
 * Closes the activity whenever the problem info flow emits, ignoring the emitted value.
 */
package com.tortario.qanda.reviewnote.note.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ReviewNoteActivity.collectProblemInfoEvents() {
    viewModel.problemInfoEventsFlow.collectLatest { finishOnProblemInfoEvent() }
}
