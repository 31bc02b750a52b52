/*
 * Holds a named registration whose data gives an active flag and optional activation and
 * inactivation instants.
 */
package com.tortario.qanda.domain.academy.model

import kotlinx.datetime.Instant

data class StudentRegistration(
    val name: String,
    val data: Registration
) {
    data class Registration(
        val isActive: Boolean,
        val activateTime: Instant?,
        val inactivateTime: Instant?
    )
}
