package com.tortario.timer.domain.entity.study_group

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * kotlinx.serialization skips key, so decoded groups get 0; java.io.Serializable still keeps it.
 */
@Serializable
data class StudyGroupEntity(
    @Transient val key: Int = 0,
    val id: Int? = null,
    @SerialName("group_type") val type: String,
    var title: String,
    val visible: Boolean,
    @SerialName("is_owner") val isOwner: Boolean,
) : java.io.Serializable
