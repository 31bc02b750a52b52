/*
 * Uploads academy assignment drawings by passing the assignment id and drawing parameters straight
 * to the upload use case.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import com.tortario.qanda.domain.academy.usecase.UploadAssignmentDrawingsUseCase

/**
 * 학원 과제 필기 업로드
 */
internal suspend fun QNoteActivityViewModel.uploadAcademyUserDrawingsBlock(
    assignmentId: Int,
    params: List<UploadAssignmentDrawingsUseCase.Param>
) {
    this.uploadAssignmentDrawingsUseCase(assignmentId, params)
}
