package com.tortario.qanda.domain.dday.model

import bu.e_2
import cu.f_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * homeEvent is false and remainingDays is null when absent; date is read and written by f_2.
 */
@Serializable
data class DdayModel(
    val id: Int,
    val name: String?,
    @SerialName("home_event") val homeEvent: Boolean = false,
    @Serializable(with = f_2::class)
    val date: e_2,
    @SerialName("max_days") val MaxDays: Int,
    @SerialName("remaining_days") val remainingDays: Int? = null,
)
