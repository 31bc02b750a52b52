/*
 * Serializes a new group title as JSON under key group_title.
 */
package com.tortario.timer.domain.entity.study_group

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserGroupNameChangeRequest(
    @SerialName("group_title") val groupTitle: String
)
