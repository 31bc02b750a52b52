/*
 * Turns an exam's stored answer drafts into an answer sheet and submits it, returning the
 * repository's AnswerSheets as a Result. Each draft becomes one record in draft order. Choice
 * drafts get their numbers converted in memory, and every other type gets its answer from
 * saveAnswer on the IO dispatcher. The sheet is submitted only after all drafts are processed, so
 * an exception part-way submits nothing and yields a failure.
 */
package com.tortario.qanda.domain.schoolexam.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.schoolexam.model.AnswerSheet
import com.tortario.qanda.domain.schoolexam.model.AnswerSheets
import com.tortario.qanda.domain.schoolexam.model.Metadata
import com.tortario.qanda.domain.schoolexam.repository.OmrAnswerRepository
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostAnswerSheetUseCase @Inject constructor(
    private val schoolExamRepository: SchoolExamRepository,
    private val omrAnswerRepository: OmrAnswerRepository
) {
    suspend operator fun invoke(
        examId: String
    ): Result<AnswerSheets> =
        runCatching {
            val answerList = omrAnswerRepository.getAnswerDraft(examId)
            // An empty draft list still submits a sheet with no records.
            val answerSheetList = ArrayList<AnswerSheet.AnswerSheetRecord>()
            answerList.forEach {
                // Only the exact type "CHOICE" takes this path; for example, ["2","0"] sorts to
                // ["0","2"] and maps to ["1","3"], and a non-numeric entry throws inside
                // runCatching.
                val answers = if (it.type == "CHOICE") {
                    // Choices are stored zero-based; the sheet expects one-based labels
                    it.objectiveAnswer?.sortedBy { num ->
                        num.toInt()
                    }?.map { num ->
                        (num.toInt() + 1).toString()
                    }?.toList() ?: emptyList()
                } else {
                    // A null from saveAnswer leaves the record with no input answers.
                    withContext(Dispatchers.IO) {
                        omrAnswerRepository.saveAnswer(
                            schoolExamProblemNumber = it.problemNumber,
                            schoolExamId = examId
                        )?.let { answer -> listOf(answer) } ?: emptyList()
                    }
                }

                answerSheetList.add(
                    AnswerSheet.AnswerSheetRecord(
                        problem = it.name,
                        duration = "${it.viewTime}s",
                        inputAnswers = answers,
                        metadata = Metadata(
                            userUnknown = it.userUnknown
                        )
                    )
                )
            }

            val answerSheets = AnswerSheet(answers = answerSheetList)

            // The exam id is passed as the trackId.
            schoolExamRepository.submitAnswerSheet(
                trackId = examId,
                answerSheet = answerSheets
            )
        }
}
