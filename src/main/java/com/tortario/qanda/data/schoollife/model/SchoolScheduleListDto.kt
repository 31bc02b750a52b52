package com.tortario.qanda.data.schoollife.model

import kotlinx.serialization.Serializable

@Serializable
data class SchoolScheduleListDto(
    val schoolSchedules: List<SchoolScheduleDto>
)
