/*
 * Activity statistics for a community profile, each read from a snake_case JSON key.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only nextLevel, levelAcceptedCount and nextLevelAcceptedCount can decode JSON null, while the
 * current level and the four counts must be integers.
 */
@Serializable
data class CommunityUserActionDto(
    @SerialName("level")
    val currentLevel: Int,
    @SerialName("next_level")
    val nextLevel: Int?,
    @SerialName("problem_count")
    val problemCount: Int,
    @SerialName("accepting_count")
    val acceptingCount: Int,
    @SerialName("solution_count")
    val solutionCount: Int,
    @SerialName("accepted_count")
    val acceptedCount: Int,
    @SerialName("level_accepted_count")
    val levelAcceptedCount: Int?,
    @SerialName("next_level_accepted_count")
    val nextLevelAcceptedCount: Int?,
)
