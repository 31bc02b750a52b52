/*
 * Serializable calendar date with separate year, month and day integers, read from JSON fields of
 * the same names.
 */
package com.tortario.qanda.data.schoollife.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GoogleDateDto(
    @SerialName("year") val year: Int,
    @SerialName("month") val month: Int,
    @SerialName("day") val day: Int,
)
