/*
 * Serializable record of one sprint: its position index, a required name, optional text fields,
 * and start and end instants.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class SprintPointerDto(
    val name: String,
    val title: String?,
    val description: String?,
    val index: Int,
    val assignment: String?,
    val startTime: Instant,
    val endTime: Instant,
)
