/*
 * Identifies a video solution by id, with optional question-image and thumbnail URLs.
 */
package com.tortario.qanda.domain.membership.model

data class MembershipVideoSolutionTutorProfileVideoSolution(
    val questionImageUrl: String?,
    val id: Long,
    val thumbnailUrl: String?
)
