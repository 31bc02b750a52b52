/*
 * Wraps a single career description string decoded from JSON.
 */
package com.tortario.qanda.data.membership.model.content.video

import kotlinx.serialization.Serializable

@Serializable
data class MembershipVideoSolutionTutorProfileCareerData(
    val description: String
)
