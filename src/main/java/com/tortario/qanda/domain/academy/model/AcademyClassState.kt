/*
 * Links a student name to an academy's title and type, with an active flag and nullable activation
 * and inactivation instants.
 */
package com.tortario.qanda.domain.academy.model

import kotlinx.datetime.Instant

data class AcademyClassState(
        val studentName: String,
        val title: String,
        val type: Academy.Type,
        val active: Boolean,
        val activateTime: Instant?,
        val inactivateTime: Instant?
)
