/*
 * Supplies three fixed states of ReviewNoteHomeContent that differ only in the pages state: a
 * filled page list, Loading, and an empty page list. All three keep edit mode off and show no
 * popup. Each one rebuilds its data from DummyUiModelBuilder whenever it composes.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.Composable
import com.tortario.qanda.reviewnote.common.model.DummyUiModelBuilder
import com.tortario.qanda.reviewnote.common.model.NoteHomePopupState
import com.tortario.qanda.reviewnote.common.model.NotePageUiModels
import com.tortario.qanda.reviewnote.common.model.NoteUiModels
import com.tortario.qanda.reviewnote.common.model.UiState
import kotlinx.collections.immutable.persistentListOf

object ReviewNoteHomeScreenComposables {

    /**
     * Pages are generated from the first note, and that same note is passed as notePage, so the
     * selected note and its pages agree.
     */
    val loadedScreenLambda: @Composable () -> Unit = {
        val notes = DummyUiModelBuilder.createNotes(10)
        val pages = DummyUiModelBuilder.createNotePages(notes.first())
        ReviewNoteHomeContent(
            notesState = UiState.Success(data = NoteUiModels(notes = notes, "", true), false),
            notePagesState = UiState.Success(data = NotePageUiModels(notePage = notes.first(), pages = pages, true), false),
            isEditMode = false,
            homePopupState = NoteHomePopupState.None
        )
    }

    /**
     * Notes succeed with an empty list while the pages state is still Loading.
     */
    val loadingScreenLambda: @Composable () -> Unit = {
        ReviewNoteHomeContent(
            notesState = UiState.Success(data = NoteUiModels(notes = persistentListOf(), "", true), false),
            notePagesState = UiState.Loading,
            isEditMode = false,
            homePopupState = NoteHomePopupState.None
        )
    }

    /**
     * Uses the same ten notes and selected first note as the loaded case, but with an empty page
     * list.
     */
    val pageScreenLambda: @Composable () -> Unit = {
        val notes = DummyUiModelBuilder.createNotes(10)
        ReviewNoteHomeContent(
            notesState = UiState.Success(data = NoteUiModels(notes = notes, "", true), false),
            notePagesState = UiState.Success(data = NotePageUiModels(notePage = notes.first(), pages = persistentListOf(), true), false),
            isEditMode = false,
            homePopupState = NoteHomePopupState.None
        )
    }
}
