/*
 * Groups one page's image fragments and time limit with the number, name and answer type of each
 * listed problem.
 */
package com.tortario.qanda.domain.schoolexam.model

data class SingleProblem(
    val pageIndex: Int,
    val imageFragments: List<ImageFragment>,
    val limitDuration: String?,
    val problemInfo: List<ProblemInfo>
) {
    data class ProblemInfo(
        val problemNumber: Int,
        val name: String,
        val answerType: AnswerType
    )

}
