/*
 * Serializable record of a student's registration: a name plus a nested state and optional
 * activation and inactivation instants.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class StudentRegistrationDto(
    val name: String,
    val registration: RegistrationDto
) {
    @Serializable
    data class RegistrationDto(
        val state: StateDto,
        val activateTime: Instant?,
        val inactivateTime: Instant?
    ) {
        @Serializable
        enum class StateDto {
            STATE_UNSPECIFIED, ACTIVE, INACTIVE
        }
    }
}
