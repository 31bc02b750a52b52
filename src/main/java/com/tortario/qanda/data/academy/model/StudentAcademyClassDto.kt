/*
 * Serializable pairing of a name string with a nested AcademyClassDto object.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class StudentAcademyClassDto(
    val name: String,
    val academyClass: AcademyClassDto,
)
