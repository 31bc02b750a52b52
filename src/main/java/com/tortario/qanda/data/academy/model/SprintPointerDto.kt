package com.tortario.qanda.data.academy.model

import bu.d_2
import kotlinx.serialization.Serializable

/**
 * Only title, description and assignment accept null; name, index and both times must be present.
 */
@Serializable
internal data class SprintPointerDto(
    val name: String,
    val title: String?,
    val description: String?,
    val index: Int,
    val assignment: String?,
    val startTime: d_2,
    val endTime: d_2,
)
