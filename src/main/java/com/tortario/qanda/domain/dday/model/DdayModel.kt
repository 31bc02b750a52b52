package com.tortario.qanda.domain.dday.model

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * homeEvent is false and remainingDays is null when absent; date is read and written as an ISO-8601 date.
 */
@Serializable
data class DdayModel(
    val id: Int,
    val name: String?,
    @SerialName("home_event") val homeEvent: Boolean = false,
    @Serializable(with = LocalDateIso8601Serializer::class)
    val date: LocalDate,
    @SerialName("max_days") val maxDays: Int,
    @SerialName("remaining_days") val remainingDays: Int? = null,
)
