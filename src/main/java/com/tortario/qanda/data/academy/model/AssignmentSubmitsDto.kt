/*
 * Serializable wrapper that groups several submit payloads under a single answers list.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class AssignmentSubmitsDto(
    val answers: List<AssignmentSubmitDto>
)
