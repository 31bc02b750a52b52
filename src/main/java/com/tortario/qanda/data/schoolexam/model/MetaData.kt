/*
 * Serializable holder of a description and an optional problemImageKeys string.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class MetaData(
    val description: String,
    val problemImageKeys: String?,
)
