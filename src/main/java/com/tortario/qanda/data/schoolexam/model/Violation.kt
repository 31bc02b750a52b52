/*
 * Kotlinx-serializable violation record whose three string fields are all required, since none is
 * nullable or defaulted.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class Violation(
    val type: String,
    val subject: String,
    val description: String
)
