/*
 * Serializable holder; userUnknown defaults to null when the key is missing.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class MetadataDto(
    val userUnknown: Boolean? = null,
)
