package com.tortario.qanda.reviewnote.note.ui

import com.tortario.qanda.reviewnote.note.ui.popup.UserSolutionItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * The upload starts at once. A failure is rethrown on await and cancels a non-supervisor scope.
 */
internal fun CoroutineScope.uploadImages(
    model: ReviewNoteViewModel,
    item: UserSolutionItem.UserSolution
) = async { model.saveUserSolutionItem(item) }
