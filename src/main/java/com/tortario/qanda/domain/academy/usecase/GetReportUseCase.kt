/*
 * Builds a student's per-problem report for one academy assignment as a pair of lists: summary
 * rows and answer-sheet records. invoke loads solutions, submissions, grades and problems through
 * GetAcademyResultDataUseCase and parses the assignment name into academy and assignment ids.
 * getSummary adds repository data (the assignment report and per-problem status). getAnswerSheets
 * adds answers and images. Both helpers join everything by problem name, follow the order of the
 * solutions list and number problems from 1. Any exception raised on the way is returned as a
 * failed Result.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.AssignmentGrade
import com.tortario.qanda.domain.academy.model.AssignmentSubmission
import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.domain.academy.model.Solution
import com.tortario.qanda.domain.academy.model.Summary
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.schoolexam.model.AnswerSheets.AnswerSheetRecordResponse
import com.tortario.qanda.domain.schoolexam.model.AnswerType
import com.tortario.qanda.domain.schoolexam.model.Difficulty
import com.tortario.qanda.domain.schoolexam.model.GradingResult
import com.tortario.qanda.domain.schoolexam.model.Problem
import javax.inject.Inject
import kotlin.time.Duration

class GetReportUseCase @Inject constructor(
    private val academyRepository: AcademyRepository,
    private val getAcademyResultDataUseCase: GetAcademyResultDataUseCase
) {

    /**
     * Produces one Summary per solution, in solution order. The content type chooses between plain
     * assignment results and sprint-pointer results, which also carry class-wide statistics.
     */
    private suspend fun getSummary(
        academyId: Int,
        assignmentId: Int,
        contentType: ContentType,
        solutions: List<Solution>,
        studentSubmissions: List<AssignmentSubmission>,
        grades: List<AssignmentGrade>,
    ): List<Summary> {
        val assignmentReport = academyRepository.getAssignmentReport(
            academyId = academyId,
            assignmentId = assignmentId
        )

        val problemsStatus = academyRepository.getStudentStatus(
            academyId = academyId,
            assignmentId = assignmentId,
        )

        // Solution names look like "<problem>/solutions/..."; keep the problem part
        val problemNames = solutions
            .map { it.name.split("/solutions").first() }

        // The when is exhaustive over ContentType, so adding a new type requires a branch here.
        return when (contentType) {
            ContentType.TEST,
            ContentType.CIRCUIT,
            ContentType.HOMEWORK,
            ContentType.CLINIC -> {
                // Grade, status and submission are matched by problem name, and the first match
                // wins if there are duplicates. If one is missing, the row still appears with
                // UNSPECIFIED grading and difficulty, an empty question type or a null solving
                // time.
                problemNames.mapIndexed { index, problem ->
                    val grade = grades.firstOrNull { it.problem == problem }
                    val status = problemsStatus.firstOrNull { it.problem == problem }
                    val submission = studentSubmissions.firstOrNull { it.problem == problem }

                    val result = grade?.gradingResult ?: GradingResult.UNSPECIFIED
                    val difficulty = status?.difficulty ?: Difficulty.UNSPECIFIED
                    val concept = status?.curriculum?.questionType.orEmpty()
                    // The stored duration is a kotlin.time string, for example "PT1M30S" becomes
                    // 90 seconds. A malformed string makes Duration.parse throw, which fails the
                    // whole report.
                    val mySolvingSecond = submission?.duration?.let { Duration.parse(it).inWholeSeconds.toInt() }

                    Summary.AssignmentResult(
                        problemNumber = index + 1,
                        result = result,
                        level = difficulty,
                        questionType = concept,
                        solvingSecond = mySolvingSecond,
                    )
                }
            }
            ContentType.SPRINT_POINTER -> {
                problemNames.mapIndexed { index, problem ->
                    val grade = grades.firstOrNull { it.problem == problem }
                    val status = problemsStatus.firstOrNull { it.problem == problem }
                    val submission = studentSubmissions.firstOrNull { it.problem == problem }

                    // The correct rate is scaled and truncated, for example 0.456 becomes 45. It
                    // is null when the report has no entry for this problem.
                    val percentage = assignmentReport.problemReports.correctRateEachProblem[problem]?.let {
                        (it * 100).toInt()
                    }
                    // This is the average solving time of the top 30 for this problem, taken as is
                    // from the report map. It is null when absent.
                    val maxSolvingSecond = assignmentReport.problemReports.top30AverageSolvingSecondsEachProblem[problem]
                    val result = grade?.gradingResult ?: GradingResult.UNSPECIFIED
                    val difficulty = status?.difficulty ?: Difficulty.UNSPECIFIED
                    val concept = status?.curriculum?.questionType.orEmpty()
                    val mySolvingSecond = submission?.duration?.let { Duration.parse(it).inWholeSeconds.toInt() }

                    Summary.SprintPointerResult(
                        problemNumber = index + 1,
                        result = result,
                        level = difficulty,
                        questionType = concept,
                        correctPercentage = percentage,
                        solvingSecond = mySolvingSecond,
                        topSolvingSecond = maxSolvingSecond,
                    )
                }
            }
            // The thrown IllegalStateException is caught by runCatching in invoke and surfaces as
            // a failed Result.
            ContentType.UNSPECIFIED -> error("assignment type is unspecified")
        }
    }

    /**
     * Produces one answer-sheet record per solution, in solution order, pairing the student's
     * input with the correct answer and images.
     */
    private fun getAnswerSheets(
        problems: List<Problem>,
        solutions: List<Solution>,
        studentSubmissions: List<AssignmentSubmission>,
        grades: List<AssignmentGrade>,
    ): ArrayList<AnswerSheetRecordResponse> {
        // Same extraction as in getSummary. It keeps the text before the first "/solutions", or
        // the whole name if that text is absent.
        val problemNames = solutions
            .map { it.name.split("/solutions").first() }

        return ArrayList<AnswerSheetRecordResponse>().apply {
            problemNames.forEachIndexed { index, problem ->
                val grade = grades.firstOrNull { it.problem == problem }
                // The problem's answer type is only used for the placeholder submission below.
                val problemType = problems.find { it.name == problem }?.answerType ?: AnswerType.ANSWER_TYPE_UNSPECIFIED
                // A problem with no submission still gets a record. Its placeholder submission has
                // only the problem name and answer type set.
                val submission = studentSubmissions.firstOrNull { it.problem == problem }
                    ?: AssignmentSubmission(
                        problem = problem,
                        answerType = problemType
                    )

                // Using solutions[index] is consistent because problemNames was mapped from
                // solutions one-to-one in the same order.
                add(
                    AnswerSheetRecordResponse(
                        problem = problem,
                        duration = submission.duration,
                        order = index + 1,
                        inputAnswers = submission.answers,
                        correctAnswers = solutions[index].answer.values,
                        gradingResult = grade?.gradingResult ?: GradingResult.UNSPECIFIED,
                        answerType = submission.answerType,
                        answerImage = solutions[index].answer.image,
                        solutionImage = solutions[index].image,
                        metadata = submission.metadata,
                    )
                )
            }
        }
    }

    /**
     * The assignment name both identifies the result data and encodes the academy and assignment
     * ids. The content type only affects the summary shape.
     */
    suspend operator fun invoke(
        assignmentName: String,
        contentType: ContentType,
        studentId: Int,
    ): Result<Pair<List<Summary>, ArrayList<AnswerSheetRecordResponse>>> = runCatching {
        // getOrThrow rethrows a failed lookup inside runCatching, so it becomes this call's
        // failure.
        val academyResultData = getAcademyResultDataUseCase.getResultData(
            studentId,
            assignmentName
        ).getOrThrow()

        val academyParams = AcademyParams.parse(assignmentName)

        val summary = getSummary(
            academyParams.academyId,
            academyParams.assignmentId,
            contentType,
            academyResultData.solutions,
            academyResultData.submissions,
            academyResultData.grades,
        )

        val answerSheets = getAnswerSheets(
            academyResultData.problems,
            academyResultData.solutions,
            academyResultData.submissions,
            academyResultData.grades,
        )

        summary to answerSheets
    }
}
