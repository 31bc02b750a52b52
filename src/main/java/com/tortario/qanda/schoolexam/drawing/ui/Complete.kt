/*
 * Passes GRADED_COMPLETED to gradingStatus, then calls checkNextProblem, in that order.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import com.tortario.qanda.domain.schoolexam.model.GradingStatus

internal suspend fun QNoteActivityViewModel.complete() {
    gradingStatus.k(GradingStatus.GRADED_COMPLETED)
    checkNextProblem()
}
