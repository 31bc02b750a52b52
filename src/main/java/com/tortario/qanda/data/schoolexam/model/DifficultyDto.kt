package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DifficultyDto {
    @SerialName("PROBLEM_DIFFICULTY_UNSPECIFIED") UNSPECIFIED,
    EASY,
    MEDIUM,
    UPPER_MEDIUM,
    HARD,
    VERY_HARD,
    EXTREME,
}
