/*
 * Serializable wrapper carrying a single object URI string.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.serialization.Serializable

@Serializable
data class ObjectUriDto(
    val objectUri: String
)
