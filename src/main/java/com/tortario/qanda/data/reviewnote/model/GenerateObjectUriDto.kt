/*
 * Serializable pair of an object URI and its signed URI.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.serialization.Serializable

@Serializable
data class GenerateObjectUriDto(
    val objectUri: String,
    val signedUri: String,
)
