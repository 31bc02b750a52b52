/*
 * Submits the answers: it uploads drawings by the assignment path when an assignment type is set,
 * or else by the school-exam path on the IO dispatcher, then requests grading, clears and cancels
 * the timer and marks the state as success.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.content.Context
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.schoolexam.model.GradingStatus
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 답안 제출
 */
internal suspend fun QNoteActivityViewModel.submit(context: Context) {
    try {
        showOmr(false)
        when {
            assignmentType.value != null -> {
                uploadAcademyUserDrawings(context)
            }
            else -> {
                withContext(Dispatchers.IO) { uploadSchoolExamUserDrawingBlock(context = context) }
            }
        }
        requestGrading()
        timerText.value = null
        cancelExamTimer()
        this.uiState.value = UiState.Success
        this.gradingStatus.value = GradingStatus.GRADED_PARTIALLY
    } catch (e: Exception) {
        // A failure at any step skips all later steps, such as cancelling the exam timer.
        ExceptionHandler.handleException(e)
        this.uiState.value = UiState.Error
    }
}
