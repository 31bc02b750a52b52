/*
 * Holds a serializable time of day as separate hours, minutes, seconds and nanos integers.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class TimeOfDayDto(
    val hours: Int,
    val minutes: Int,
    val seconds: Int,
    val nanos: Int
)
