package com.tortario.qanda.reviewnote.note.ui

import com.tortario.qanda.reviewnote.note.ui.popup.UserSolutionItem

/**
 * An upload failure is rethrown as its exception, so callers must catch it.
 */
internal suspend fun ReviewNoteViewModel.saveUserSolutionItem(
    item: UserSolutionItem.UserSolution,
) = uploadUserSolutionUseCase.uploadUserSolution(
    noteName = noteName,
    solutionUri = item.uri,
).getOrThrow()
