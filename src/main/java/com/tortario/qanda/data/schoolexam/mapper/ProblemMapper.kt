/*
 * Converts a page of problem DTOs into the domain Problems model, keeping the problem order and
 * passing nextPageToken through unchanged. Most fields are copied as they are, while the answer
 * type, fragment kind and difficulty become domain enums. Image fields go through toImage and an
 * optional solution through toSolution. An answer type string that matches no AnswerType constant
 * is logged and mapped to ANSWER_TYPE_UNSPECIFIED, so one unknown value does not abort the whole
 * page.
 */
package com.tortario.qanda.data.schoolexam.mapper

import com.tortario.qanda.data.academy.model.toSolution
import com.tortario.qanda.data.schoolexam.model.DifficultyDto
import com.tortario.qanda.data.schoolexam.model.ProblemsDto
import com.tortario.qanda.domain.schoolexam.model.AnswerType
import com.tortario.qanda.domain.schoolexam.model.Difficulty
import com.tortario.qanda.domain.schoolexam.model.ImageFragment
import com.tortario.qanda.domain.schoolexam.model.ImageFragmentType
import com.tortario.qanda.domain.schoolexam.model.Problem
import com.tortario.qanda.domain.schoolexam.model.Problems
import timber.log.Timber

fun ProblemsDto.toProblems(): Problems = Problems(
    problems = problems.map { problemDto ->
        Problem(
            name = problemDto.name,
            problemIndex = problemDto.problemIndex,
            problemSetRange = problemDto.problemSetRange,
            problemTreeSize = problemDto.problemTreeSize,
            hashId = problemDto.hashId,
            answerType = try {
                // valueOf needs the string to equal a constant's name exactly, including case, and
                // throws otherwise.
                AnswerType.valueOf(problemDto.answerType)
            } catch (e: Exception) {
                // Logs the rejected value's exception before falling back, so unknown server
                // values still show up in logs.
                Timber.e(e)
                AnswerType.ANSWER_TYPE_UNSPECIFIED
            },
            limitDuration = problemDto.limitDuration,
            image = problemDto.image.toImage(),
            imageFragments = problemDto.imageFragments.map {
                // Builds one ImageFragment per DTO fragment, in the same order, with the kind
                // looked up by exact constant name.
                ImageFragment(
                    kind = ImageFragmentType.valueOf(it.kind),
                    image = it.image.toImage()
                )
            },
            solution = problemDto.solution?.toSolution(),
            difficulty = when (problemDto.difficulty) {
                DifficultyDto.UNSPECIFIED -> Difficulty.UNSPECIFIED
                DifficultyDto.EASY -> Difficulty.EASY
                DifficultyDto.MEDIUM -> Difficulty.MEDIUM
                DifficultyDto.UPPER_MEDIUM -> Difficulty.UPPER_MEDIUM
                DifficultyDto.HARD -> Difficulty.HARD
                DifficultyDto.VERY_HARD -> Difficulty.VERY_HARD
                DifficultyDto.EXTREME -> Difficulty.EXTREME
                else -> Difficulty.UNSPECIFIED
            }
        )
    },
    nextPageToken = nextPageToken
)
