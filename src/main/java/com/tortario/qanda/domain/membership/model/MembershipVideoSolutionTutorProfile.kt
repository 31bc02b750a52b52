/*
 * Holds a tutor's profile for membership video solutions: identity, organization, image and a
 * quote, plus career lines, one video solution, a video title and tags, all of which may be null.
 */
package com.tortario.qanda.domain.membership.model

data class MembershipVideoSolutionTutorProfile(
    val id: Long,
    val name: String,
    val organization: String,
    val profileImageUrl: String,
    val careers: List<MembershipVideoSolutionTutorProfileCareer>?,
    val singleQuoteTitle: String,
    val singleQuoteDescription: String,
    val videoSolution: MembershipVideoSolutionTutorProfileVideoSolution?,
    val videoTitle: String?,
    val videoTags: List<MembershipVideoSolutionTutorProfileVideoTag>?,
)
