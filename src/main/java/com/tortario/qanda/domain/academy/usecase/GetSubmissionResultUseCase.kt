/*
 * Builds an AnswerSheets for one academy problem from graded result data. Each solution yields one
 * record, in solution order, joined by problem key with its grade, problem definition and the
 * student's submission. A missing grade fails the whole call, while a missing problem or
 * submission falls back to defaults.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.AssignmentSubmission
import com.tortario.qanda.domain.schoolexam.model.AnswerSheets
import com.tortario.qanda.domain.schoolexam.model.AnswerType
import javax.inject.Inject

class GetSubmissionResultUseCase @Inject constructor(
    private val getAcademyResultDataUseCase: GetAcademyResultDataUseCase
) {
    suspend operator fun invoke(
        targetAcademyId: Int,
        problem: String
    ) = runCatching {
        val data = getAcademyResultDataUseCase.getResultData(targetAcademyId, problem).getOrThrow()

        val problems = data.problems
        val solutions = data.solutions
        val submissions = data.submissions
        val grades = data.grades

        val textbookTitle = ""
        // The key is the solution name up to "/solutions": "p7/solutions/a" gives "p7", and a name
        // without that text is used whole.
        val records = solutions.map {
            it.name.split("/solutions").first()
        }.mapIndexed { index, problem ->
            val grade = checkNotNull(grades.find { it.problem == problem }) { "No grade for problem $problem" }
            val expectedAnswerType = problems.find { it.name == problem }?.answerType ?: AnswerType.ANSWER_TYPE_UNSPECIFIED
            // An unanswered problem gets a placeholder submission carrying the expected answer
            // type, so the record still shows the solution and grade.
            val submission = submissions.find { it.problem == problem } ?: AssignmentSubmission(
                problem = problem,
                answerType = expectedAnswerType
            )
            // index is both the record order and the position in solutions, since the mapped list
            // follows solutions one to one.
            AnswerSheets.AnswerSheetRecordResponse(
                problem = problem,
                duration = submission.duration,
                order = index,
                inputAnswers = submission.answers,
                correctAnswers = solutions[index].answer.values,
                gradingResult = grade.gradingResult,
                answerType = submission.answerType,
                answerImage = solutions[index].answer.image,
                solutionImage = solutions[index].image,
                metadata = submission.metadata
            )
        }
        val textbook = AnswerSheets(textbookTitle, records)
        textbook
    }
}
