/*
 * Holds one report choice: its id, value, optional description and input flag.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.Serializable

@Serializable
data class ReportChoiceDto(
    val id: Int,
    val value: String,
    val description: String?,
    val input: Boolean
)
