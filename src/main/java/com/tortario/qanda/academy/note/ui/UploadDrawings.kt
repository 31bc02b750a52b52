/*
 * Uploads the drawings under the current assignment's name. A failed result goes to the exception
 * handler and is not thrown, so the caller carries on.
 */
package com.tortario.qanda.academy.note.ui

import com.tortario.qanda.domain.academy.usecase.UploadAssignmentDrawingsUseCase
import com.tortario.qanda.qnote.model.exception.ExceptionHandler

suspend fun AcademyNoteViewModel.uploadDrawings(list: List<UploadAssignmentDrawingsUseCase.Param>) {
    uploadAssignmentDrawingsUseCase(studentAssignment.name, list).onFailure {
        ExceptionHandler.handleException(it)
    }
}
