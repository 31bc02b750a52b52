/*
 * Fetches answer sheets for a problem content by its kind: assignments go to the submission-result
 * use case, exams to the answer-sheet use case.
 */
package com.tortario.qanda.domain.problemsolving.usecase

import com.tortario.qanda.domain.academy.usecase.GetSubmissionResultUseCase
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.schoolexam.model.AnswerSheets
import com.tortario.qanda.domain.schoolexam.usecase.GetAnswerSheetUseCase
import javax.inject.Inject

class GetSolutionUseCase @Inject constructor(
    private val getAnswerSheetUseCase: GetAnswerSheetUseCase,
    private val getSubmissionResultUseCase: GetSubmissionResultUseCase
) {
    suspend operator fun invoke(content: ProblemContent): Result<AnswerSheets> {
        // The when covers every sealed subclass, so adding one breaks compilation here until it is
        // handled.
        return when (content) {
            is ProblemContent.AcademyAssignment -> getSubmissionResultUseCase(
                targetAcademyId = content.assignmentId,
                problem = content.studentAssignmentName
            )

            is ProblemContent.SchoolExam -> getAnswerSheetUseCase(content.trackId)
        }
    }
}
