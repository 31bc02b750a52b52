/*
 * Serializable pair of CurriculumDto values giving the start and end bounds.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class CurriculumRangeDto(
    val start : CurriculumDto,
    val end : CurriculumDto,
)
