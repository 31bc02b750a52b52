package com.tortario.qanda.reviewnote.note.ui

import com.tortario.qanda.R

internal suspend fun ReviewNoteViewModel.deleteNotePage(pageIndex: Int) {
    // An out-of-range index returns here, so nothing is deleted and no toast is shown.
    val pageName = notePagesState.value.pages.getOrNull(pageIndex)?.name ?: return
    deleteNotePagesUseCase.deletePage(
        noteName = noteName,
        pageName = pageName,
    ).onSuccess {
        // The state still holds the list from before the deletion.
        if (notePagesState.value.pages.size == 1) {
            // 마지막 페이지를 삭제한 경우 problemInfo 로 이동한다.
            problemInfoEvents.emit(Unit)
        } else {
            loadNotePages()
        }
    }.onFailure {
        toastMessages.emit(resourceProvider.getString(R.string.problem_solve_toast_delete_page_error))
    }
}
