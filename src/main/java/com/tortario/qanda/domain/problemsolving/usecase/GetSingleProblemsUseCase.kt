/*
 * Turns a school exam or an academy assignment into a list of pages, each a SingleProblem holding
 * image fragments and per-number info. invoke fetches problems from the repository matching the
 * content type. toSingleProblems then walks them in order, merging each group that shares a
 * subNumbers range into one page and keeping every other problem as its own page. Pages are
 * numbered from zero as they are emitted.
 */
package com.tortario.qanda.domain.problemsolving.usecase

import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.schoolexam.model.ImageFragment
import com.tortario.qanda.domain.schoolexam.model.ImageFragmentType
import com.tortario.qanda.domain.schoolexam.model.Problems
import com.tortario.qanda.domain.schoolexam.model.SingleProblem
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository

class GetSingleProblemsUseCase(
    private val schoolExamRepository: SchoolExamRepository,
    private val academyRepository: AcademyRepository,
) {
    /**
     * runCatching also catches the IllegalStateException thrown for missing image types, so
     * callers see it as Result.failure.
     */
    suspend operator fun invoke(problemContent: ProblemContent): Result<List<SingleProblem>> = runCatching {
        val problems = when (problemContent) {
            is ProblemContent.SchoolExam ->
                getSchoolExamProblems(examKey = problemContent.examKey)
            is ProblemContent.AcademyAssignment -> academyRepository.getAcademyProblems(
                academyId = academyRepository.getAcademyId(),
                assignmentSetId = problemContent.assignmentSetId,
                assignmentSetResultId = problemContent.assignmentSetResultId,
            )
        }
        problems.toSingleProblems()
    }

    /**
     * The track entity is fetched first because getProblems needs its id as trackId.
     */
    private suspend fun getSchoolExamProblems(examKey: String): Problems {
        val trackEntity = schoolExamRepository.getTrackEntity(examKey)
        return schoolExamRepository.getProblems(trackId = trackEntity.id, examKey = examKey, isPaperAll = null)
    }

    /**
     * Group lookups use this.problems[n-1], so problem number n must sit at list position n-1;
     * otherwise the index error becomes a failed Result.
     */
    private fun Problems.toSingleProblems(): List<SingleProblem> {
        val result = mutableListOf<SingleProblem>()
        // The page only advances for entries that are actually added
        var pageIndex = 0
        problems.forEach { problem ->
            if (!problem.subNumbers.isNullOrEmpty() && problem.subNumbers.contains(problem.number)) {
                // Only the problem whose number is the group's first sub-number emits the page;
                // later group members add nothing. For a group 3..5 the fragments of positions 2,
                // 3 and 4 are gathered.
                if (problem.subNumbers.isNotEmpty() && problem.number == problem.subNumbers[0]) {
                    val rangeOfProblems = problem.subNumbers.first()..problem.subNumbers.last()
                    val imageFragment = rangeOfProblems.map {
                        this.problems[it-1].imageFragments
                    }.flatten().run {
                        if (isNotEmpty()) {
                            // The page holds every BODY fragment, then the first STATEMENT and the
                            // first PASSAGE; other types are dropped, and a missing one of the
                            // three fails the call.
                            val imageMap = mutableMapOf<ImageFragmentType, MutableList<ImageFragment>>()
                            this.forEach { imageFragment ->
                                imageMap.getOrPut(imageFragment.type) { mutableListOf() }.add(imageFragment)
                            }

                            // TODO 무조건 1개만 온다는게 맞는지
                            val statement =  imageMap[ImageFragmentType.STATEMENT]?.first()
                                ?: throw IllegalStateException("do not exist STATEMENT image")

                            val passage = imageMap[ImageFragmentType.PASSAGE]?.first()
                                ?: throw IllegalStateException("do not exist PASSAGE image")

                            val body = imageMap[ImageFragmentType.BODY]
                                ?: throw IllegalStateException("do not exist BODY image")

                            body + listOf(statement, passage)
                        } else {
                            // With no fragments anywhere in the group, the lead problem's imageUrl
                            // becomes a single BODY fragment.
                            listOf(ImageFragment(type = ImageFragmentType.BODY, url = problem.imageUrl))
                        }
                    }

                    // One ProblemInfo per number in the range, so a 3..5 page lists three entries.
                    val problemInfo = (problem.subNumbers.first()..problem.subNumbers.last()).map {
                        SingleProblem.ProblemInfo(
                            number = this.problems[it-1].number,
                            title = this.problems[it-1].title,
                            score = this.problems[it-1].score,
                        )
                    }

                    result.add(SingleProblem(imageFragments = imageFragment, problemInfo = problemInfo, page = pageIndex++))
                }
            } else {
                // A problem with no subNumbers, or whose subNumbers omit its own number, is its
                // own page. For problem 1, group 2..3 and problem 4 the pages are 0, 1 and 2.
                result.add(SingleProblem(
                    imageFragments = problem.imageFragments.ifEmpty {
                        listOf(ImageFragment(type = ImageFragmentType.BODY, url = problem.imageUrl))
                    },
                    problemInfo = listOf(SingleProblem.ProblemInfo(
                        number = problem.number,
                        title = problem.title,
                        score = problem.score,
                    )),
                    page = pageIndex++,
                ))
            }
        }
        return result
    }
}
