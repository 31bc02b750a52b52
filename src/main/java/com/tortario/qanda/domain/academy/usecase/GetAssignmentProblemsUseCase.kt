/*
 * Turns an academy assignment's server problems into an ordered list of SingleProblem entries.
 * invoke parses the params string, fetches the problems from AcademyRepository, and
 * buildSingleProblems then merges each problem set into one entry and wraps each standalone
 * problem on its own. Everything runs inside runCatching, so a parse error, a repository error or
 * a missing image kind comes back as a failed Result instead of being thrown.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.schoolexam.model.ImageFragment
import com.tortario.qanda.domain.schoolexam.model.ImageFragmentType
import com.tortario.qanda.domain.schoolexam.model.Problem
import com.tortario.qanda.domain.schoolexam.model.SingleProblem
import javax.inject.Inject

class GetAssignmentProblemsUseCase @Inject constructor(
    private val academyRepository: AcademyRepository
) {
    suspend operator fun invoke(
        contentId: Int,
        paramsString: String
    ) = runCatching {
        val params = AcademyParams.parse(paramsString)
        // contentId is sent as the pageSize, and isTotalMode is fixed to false.
        val serverProblems = academyRepository.getProblems(
            academyId = params.academyId,
            assignmentId = params.assignmentId,
            pageSize = contentId,
            isTotalMode = false
        )
        serverProblems.buildSingleProblems()
    }

    companion object {
        /**
         * Entries are numbered by their output position, not by server order, so problems [a set
         * of 1–2, then single 3] give entries with index 0 and 1. problemSetRange values are
         * 1-based positions in this list, which is why members are read as this[it - 1].
         */
        private fun List<Problem>.buildSingleProblems(): ArrayList<SingleProblem> {
            var index = 0
            val problems = ArrayList<SingleProblem>()
            for (serverProblem in this) {
                // A problem counts as a set member only when its range is non-empty and contains
                // its own problemIndex; otherwise it is built alone in the else branch.
                if (serverProblem.problemSetRange.isNotEmpty() &&
                    serverProblem.problemSetRange.contains(serverProblem.problemIndex)
                ) {
                    // A problem set becomes one entry, built at its first problem; the other members are skipped
                    if (!(serverProblem.problemSetRange.isNotEmpty() &&
                            serverProblem.problemIndex == serverProblem.problemSetRange[0])
                    ) {
                        continue
                    }
                    // Members are taken from the first to the last value of the range, so a range
                    // of [3, 5] reads list elements 2, 3 and 4.
                    val fragments = (serverProblem.problemSetRange.first()..serverProblem.problemSetRange.last())
                        .map { this[it - 1].imageFragments }
                        .flatten()
                    val imageFragments = if (fragments.isNotEmpty()) {
                        // When any member has fragments, all BODY fragments come first, followed
                        // by the first STATEMENT and then the first PASSAGE. A missing kind
                        // throws, which fails the whole call.
                        val fragmentsByType = fragments.groupBy { it.kind }
                        val statement = fragmentsByType[ImageFragmentType.STATEMENT]?.first()
                            ?: throw IllegalStateException("do not exist STATEMENT image")
                        val passage = fragmentsByType[ImageFragmentType.PASSAGE]?.first()
                            ?: throw IllegalStateException("do not exist PASSAGE image")
                        val body = fragmentsByType[ImageFragmentType.BODY]
                            ?: throw IllegalStateException("do not exist BODY image")
                        body + listOf(statement, passage)
                    } else {
                        // When no member has fragments, the leader's image is used as a single
                        // BODY fragment.
                        listOf(ImageFragment(ImageFragmentType.BODY, serverProblem.image))
                    }
                    val problemInfos = (serverProblem.problemSetRange.first()..serverProblem.problemSetRange.last())
                        .map {
                            SingleProblem.ProblemInfo(
                                this[it - 1].problemIndex,
                                this[it - 1].name,
                                this[it - 1].answerType
                            )
                        }
                    // The set's time limit is taken from its first problem only.
                    problems.add(SingleProblem(index, imageFragments, serverProblem.limitDuration, problemInfos))
                    index++
                } else {
                    var imageFragments = serverProblem.imageFragments
                    if (imageFragments.isEmpty()) {
                        imageFragments = listOf(ImageFragment(ImageFragmentType.BODY, serverProblem.image))
                    }
                    problems.add(
                        SingleProblem(
                            index,
                            imageFragments,
                            serverProblem.limitDuration,
                            listOf(
                                SingleProblem.ProblemInfo(
                                    serverProblem.problemIndex,
                                    serverProblem.name,
                                    serverProblem.answerType
                                )
                            )
                        )
                    )
                    index++
                }
            }

            return problems
        }
    }
}
