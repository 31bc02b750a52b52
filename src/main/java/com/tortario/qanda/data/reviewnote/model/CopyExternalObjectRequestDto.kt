/*
 * Serializable request body naming an external object URI and its content kind.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.serialization.Serializable

@Serializable
data class CopyExternalObjectRequestDto(
    val objectUri: String,
    val contentKind: String,
)
