/*
 * Serializable note cover holding only a background colour string.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.serialization.Serializable

@Serializable
data class CoverDto(
    val backgroundColor: String
)
