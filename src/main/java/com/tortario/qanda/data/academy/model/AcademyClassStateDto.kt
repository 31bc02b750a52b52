/*
 * Serializable record of a student's active status for a typed item. Both timestamps default to
 * null when they are absent from the input.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class AcademyClassStateDto(
    val studentName: String,
    val title: String,
    val type: AcademyDto.TypeDto,
    val active: Boolean,
    val activateTime: Instant? = null,
    val inactivateTime: Instant? = null
)
