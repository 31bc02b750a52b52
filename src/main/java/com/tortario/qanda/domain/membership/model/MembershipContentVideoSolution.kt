/*
 * Video solution record keyed by a Long id, where duration, every URL, the tutor profile and the
 * sneak peek may be null.
 */
package com.tortario.qanda.domain.membership.model

data class MembershipContentVideoSolution(
    val id: Long,
    val duration: Float?,
    val videoUrl: String?,
    val sneakPeekVideoUrl: String?,
    val questionImageUrl: String?,
    val tutorProfileData: MembershipVideoSolutionTutorProfile?,
    val sneakPeek: MembershipSneakPeek?
)
