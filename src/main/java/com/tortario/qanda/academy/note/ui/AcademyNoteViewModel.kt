package com.tortario.qanda.academy.note.ui

import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.qnote.drawing.model.TrackHeaderPageItem
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import com.tortario.qanda.reviewnote.common.util.getErrorMessageId
import kotlinx.coroutines.launch
import logging.Logger2

private fun AcademyNoteViewModel.createNoteAndPage(problemId: Int, noteTitle: String, unitId: Int, pageNo: Int) {
    viewModelScope.launch {
        // The page is saved into the first entry of notesLiveData. An empty list throws inside the
        // coroutine.
        createNoteUseCase(problemId, noteTitle).fold(
            onSuccess = { note ->
                notesLiveData.setLiveDataValue(note)
                saveToNote(unitId, pageNo, notesLiveData.value?.firstOrNull()?.name ?: error("Note 생성이 잘못되었습니다."))
            },
            onFailure = {
                val messageId = getErrorMessageId(it)
                uiEvents.setLiveDataValue(AcademyUiEvent.Toast(messageId))
            }
        )
    }
}

private fun AcademyNoteViewModel.getCurrentPageNotes() {
    viewModelScope.launch {
        // Throws if no problem exists at currentProblemIndex or it has no problemInfo. The first
        // problemInfo name is used as the id.
        val problemId = problemsLiveData.value?.getOrNull(currentProblemIndex)?.problemInfo?.firstOrNull()?.name ?: error("can not found problem")
        getSavedNoteUseCase(problemId)
            .fold(
                onSuccess = {
                    if (it.isNotEmpty()) {
                        uiEvents.setLiveDataValue(AcademyUiEvent.ShowNoteList(it, true))
                    } else {
                        // With no notes saved for this problem, all notes are shown instead. If
                        // those are null, return@fold leaves only the fold, so savingLiveData is
                        // still reset below.
                        val allNotes = notesLiveData.value ?: return@fold
                        uiEvents.setLiveDataValue(AcademyUiEvent.ShowNoteList(allNotes, false))
                    }
                },
                onFailure = {
                    Logger2.d(it)
                    uiEvents.setLiveDataValue(AcademyUiEvent.Toast(R.string.academy_note_error))
                }
            )
        savingLiveData.value = false
    }
}

private fun AcademyNoteViewModel.getNoteList() {
    viewModelScope.launch {
        getNoteListUseCase.getNoteList().fold(
            onSuccess = {
                notesLiveData.value = it
            },
            onFailure = {
                ExceptionHandler.handleException(it)
            }
        )
    }
}

private fun AcademyNoteViewModel.getPagePopup() {
    viewModelScope.launch {
        // If problems are null, the popup receives an empty list.
        uiEvents.setLiveDataValue(AcademyUiEvent.PagePopup(problemsLiveData.value?.map { problemForPages ->
            val isSolved = problemForPages.problemInfo.any { info ->
                submissionList.find { it.problem == info.name }?.let { it.answers.isNotEmpty() || it.userUnknown } ?: false
            }
            // pageIndex is zero-based and shown one-based. For example, pageIndex 0 becomes page 1
            // and is current when currentProblemIndex is 0.
            TrackHeaderPageItem(
                pageIndex = problemForPages.pageIndex + 1,
                solved = isSolved,
                current = (problemForPages.pageIndex + 1) == (currentProblemIndex + 1)
            )
        } ?: emptyList()))
    }
}

private fun AcademyNoteViewModel.getProblems() {
    viewModelScope.launch {
        getSingleProblems()
        prepareSolvingInfo()
    }
}
