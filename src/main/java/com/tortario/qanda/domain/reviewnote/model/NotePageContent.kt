/*
 * Groups one note page's content: expected and user answer strings, problem, solution,
 * user-solution and answer images, plus exam metadata.
 */
package com.tortario.qanda.domain.reviewnote.model

import com.tortario.qanda.domain.schoolexam.model.Metadata

data class NotePageContent(
    val answers: List<String>,
    val userAnswers: List<String>,
    val problemImages: List<Image>,
    val solutionImages: List<Image>,
    val userSolutionImages: List<Image>,
    val answerImages: List<Image>,
    val metadata: Metadata
)
