/*
 * Sends a grading list for one exam and owner to the school-exam repository, and returns its
 * AnswerSheets as a Result.
 */
package com.tortario.qanda.domain.schoolexam.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.schoolexam.model.AnswerSheets
import com.tortario.qanda.domain.schoolexam.model.GradingAnswers
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository

class PatchAnswerSheetsUseCase @Inject constructor(
    private val schoolExamRepository: SchoolExamRepository
) {
    /**
     * The list is wrapped in GradingAnswers as given, so an empty list is still submitted; any
     * exception becomes a failure.
     */
    suspend operator fun invoke(owner: String, examKey: String, answerList: List<GradingAnswers.Grading>): Result<AnswerSheets> = runCatching {
        schoolExamRepository.submitGrading(owner, examKey, GradingAnswers(answerList))
    }
}
