/*
 * Serializable model of one problem, mapped to JSON by the listed key names. It holds the
 * problem's index, set range and tree size, plus its image and image fragments, answer type, an
 * optional solution and a difficulty.
 */
package com.tortario.qanda.data.schoolexam.model

import com.tortario.qanda.data.academy.model.SolutionDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the difficulty key is absent, decoding falls back to DifficultyDto.UNSPECIFIED rather than
 * null.
 */
@Serializable
data class ProblemDto(
    @SerialName("name") val name: String,
    @SerialName("problemIndex") val problemIndex: Int,
    @SerialName("problemSetRange") val problemSetRange: List<Int>,
    @SerialName("problemTreeSize") val problemTreeSize: Int,
    @SerialName("hashId") val hashId: String?,
    @SerialName("limitDuration") val limitDuration: String?,
    @SerialName("answerType") val answerType: String,
    @SerialName("image") val image: ImageDto,
    @SerialName("imageFragments") val imageFragments: List<ImageFragmentDto>,
    @SerialName("solution") val solution: SolutionDto?,
    @SerialName("difficulty") val difficulty: DifficultyDto? = DifficultyDto.UNSPECIFIED
)
