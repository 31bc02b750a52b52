/*
 * Serializable completion state of one named circuit.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class CircuitCompletionDto(
    val name: String,
    val completion: CompletionDto,
) {
    /**
     * Decoded from its constant names; an unknown name fails decoding by default.
     */
    enum class CompletionDto {
        UNSPECIFIED,
        NOT_COMPLETED,
        PARTIAL_COMPLETED,
        COMPLETED,
    }
}
