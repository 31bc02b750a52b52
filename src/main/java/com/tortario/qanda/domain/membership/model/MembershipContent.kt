/*
 * Pairs a content type and premium flag with an optional video and video solution.
 */
package com.tortario.qanda.domain.membership.model

data class MembershipContent(
    val contentType: String,
    val isPremium: Boolean,
    val video: MembershipVideo?,
    val videoSolution: MembershipContentVideoSolution?
)
