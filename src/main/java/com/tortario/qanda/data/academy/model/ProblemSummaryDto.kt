/*
 * Serializable summary of one problem string; when the "difficulty" field is absent, difficultyDto
 * falls back to UNSPECIFIED, and curriculum may be null.
 */
package com.tortario.qanda.data.academy.model

import com.tortario.qanda.data.schoolexam.model.DifficultyDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProblemSummaryDto(
    val problem: String,
    @SerialName("difficulty")
    val difficultyDto: DifficultyDto = DifficultyDto.UNSPECIFIED,
    val curriculum: CurriculumDto?
)
