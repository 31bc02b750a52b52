/*
 * Serializable wrapper holding a list of circuit completion entries.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class CircuitCompletionsDto(
    val completions: List<CircuitCompletionDto>,
)
