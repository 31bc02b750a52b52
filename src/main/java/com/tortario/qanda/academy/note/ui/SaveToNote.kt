/*
 * Adds a page for the current problem to the chosen note. It looks up the problem and note names,
 * builds a portrait page with a custom size and calls the create-page use case. On success it
 * posts the display name and id; any failure, including a failed lookup, becomes a toast.
 */
package com.tortario.qanda.academy.note.ui

import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.domain.reviewnote.model.PageOption
import com.tortario.qanda.reviewnote.common.util.getErrorMessageId
import logging.Logger

suspend fun AcademyNoteViewModel.saveToNote(noteId: String, pageWidth: Int, pageHeight: Int) {
    runCatching {
        val problem = problemsLiveData.value?.getOrNull(currentProblemIndex)
            ?: throw IllegalStateException("can not found problem")

        val problemName = problem.problemInfo?.firstOrNull()?.name
            ?: throw IllegalStateException("can not found problem")

        // noteId is matched against each note's name, and the displayName becomes the first value
        // of the success pair.
        val noteName = notesLiveData.value?.firstOrNull { note ->
            note.name == noteId
        }?.displayName ?: throw IllegalStateException("can not found note display name / noteName = $noteId")

        val assignment = studentAssignment

        val pageName = getDisplayName(assignment, currentProblemIndex)

        val pageOption = PageOption(
            PageOption.Orientation.PORTRAIT,
            null,
            PageOption.CustomPage(pageWidth, pageHeight)
        )

        createAcademyNotePageUseCase.createPage(
            noteId = noteId,
            pageName = pageName,
            className = classTitle.value,
            classSessionName = lessonTitle.value,
            assignment = studentAssignment,
            problem = problemName,
            pageOption = pageOption
        ).getOrThrow()

        noteName to noteId

    }.onSuccess { pair ->
        savedNoteLiveData.setLiveDataValue(pair)
    }.onFailure {
        Logger.d(it)
        uiEvents.setLiveDataValue(AcademyUiEvent.Toast(it.getErrorMessageId()))
    }

    // Runs after both branches, so the saving indicator is cleared on success and on failure.
    savingLiveData.value = false
}
