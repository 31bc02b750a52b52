/*
 * Serializable request body whose only data is the contentKind string.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.serialization.Serializable

@Serializable
data class GenerateObjectUriRequestDto(
    val contentKind: String
)
