/*
 * Shows the progress container only while the state is Loading, and the error view only on Error.
 */
package com.tortario.qanda.reviewnote.note.ui

import android.view.View
import com.tortario.qanda.core.state.UiState

internal fun ReviewNoteActivity.updateLoadingAndErrorViews(state: UiState) {
    // GONE frees the view's layout space, unlike INVISIBLE.
    binding.progressContainer.visibility = if (state is UiState.Loading) View.VISIBLE else View.GONE
    binding.error.root.visibility = if (state is UiState.Error) View.VISIBLE else View.GONE
}
