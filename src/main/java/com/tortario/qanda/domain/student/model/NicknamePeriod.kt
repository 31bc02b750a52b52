/*
 * Serializable single text value; decoding requires it, as no default exists.
 */
package com.tortario.qanda.domain.student.model

import kotlinx.serialization.Serializable

@Serializable
data class NicknamePeriod(
    val text: String
)
