package com.tortario.qanda.data.schoollife.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchoolScheduleDto(
    val type: String,
    @SerialName("targetDate")
    val date: GoogleDateDto,
)
