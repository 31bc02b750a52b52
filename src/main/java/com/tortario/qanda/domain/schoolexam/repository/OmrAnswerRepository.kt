/*
 * Declares suspending storage operations for OMR answers keyed by track: loading a draft, saving
 * answers, and counting stored, graded and marked answers.
 */
package com.tortario.qanda.domain.schoolexam.repository

import com.tortario.qanda.domain.schoolexam.model.OmrAnswer

interface OmrAnswerRepository {
    suspend fun getAnswerDraft(trackId: String): List<OmrAnswer>
    suspend fun saveOmrAnswers(answers: List<OmrAnswer>)
    suspend fun saveAnswer(schoolExamProblemNumber: Int, schoolExamId: String): String?
    suspend fun countAnswers(trackId: String): Int
    suspend fun countGraded(trackId: String): Int
    suspend fun countMarked(trackId: String): Int
}
