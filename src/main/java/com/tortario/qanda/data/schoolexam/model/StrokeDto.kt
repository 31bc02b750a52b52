package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class StrokeDto(
    val points: List<PointDto>
)
