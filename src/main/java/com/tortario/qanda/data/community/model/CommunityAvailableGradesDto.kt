package com.tortario.qanda.data.community.model

import kotlinx.serialization.Serializable

/**
 * The remote config "communityAvailableGrades", e.g. {"grades":[7,8,9]}.
 */
@Serializable
data class CommunityAvailableGradesDto(
    val grades: List<Float>
)
