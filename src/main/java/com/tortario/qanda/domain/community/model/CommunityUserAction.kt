/*
 * Holds a user's current level and activity counts; the next-level and level-accepted fields are
 * nullable, so callers must handle their absence.
 */
package com.tortario.qanda.domain.community.model

data class CommunityUserAction(
    val currentLevel: Int,
    val nextLevel: Int?,
    val problemCount: Int,
    val acceptingCount: Int,
    val solutionCount: Int,
    val acceptedCount: Int,
    val levelAcceptedCount: Int?,
    val nextLevelAcceptedCount: Int?
)
