/*
 * Serializable body for creating and updating a d-day, sending homeEvent as home_event.
 */
package com.tortario.qanda.data.dday.source.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DdayRequestBody(
    val name: String,
    val date: String,
    @SerialName("home_event")
    val homeEvent: Boolean,
)
