/*
 * Gathers the myAnswer and answer texts, optional answer and solution images, and the grading
 * result for one page.
 */
package com.tortario.qanda.reviewnote.common.model

import com.tortario.qanda.domain.reviewnote.model.Image
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata

data class SolutionUiModel(
    val myAnswer: String?,
    val answer: String?,
    val answerImage: Image?,
    val solution: Image?,
    val gradingResult: NotePageMetadata.GradingResult
)
