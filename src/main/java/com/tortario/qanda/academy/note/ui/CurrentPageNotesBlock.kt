package com.tortario.qanda.academy.note.ui

import kotlinx.coroutines.CoroutineScope

/** The save menu's work (MenuSaveCurrentPageAction): the notes that hold the page's problem, else all notes, shown. */
@Suppress("FunctionName")
fun CurrentPageNotesBlock(viewModel: AcademyNoteViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.getCurrentPageNotes()
}
