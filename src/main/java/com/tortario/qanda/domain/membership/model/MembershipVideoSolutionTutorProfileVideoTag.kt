/*
 * Wraps the name of one tag attached to a tutor profile's video.
 */
package com.tortario.qanda.domain.membership.model

data class MembershipVideoSolutionTutorProfileVideoTag(
    val name: String
)
