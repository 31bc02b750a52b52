/*
 * Models one problem with its index, set range, tree size, answer type, image, fragments and
 * difficulty.
 */
package com.tortario.qanda.domain.schoolexam.model

import com.tortario.qanda.domain.academy.model.Solution

/**
 * problemSetRange is a list of Ints; hashId, limitDuration and solution may be null.
 */
data class Problem(
    val name: String,
    val problemIndex: Int,
    val problemSetRange: List<Int>,
    val problemTreeSize: Int,
    val hashId: String?,
    val answerType: AnswerType,
    val limitDuration: String?,
    val image: Image,
    val imageFragments: List<ImageFragment>,
    val solution: Solution?,
    val difficulty: Difficulty
)
