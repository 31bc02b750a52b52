/*
 * Wraps a single video tag's name, read from the JSON key "name".
 */
package com.tortario.qanda.data.membership.model.content.video

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MembershipVideoSolutionTutorProfileVideoTagData(
    @SerialName("name") val name: String,
)
